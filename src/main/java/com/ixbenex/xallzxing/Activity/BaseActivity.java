/*
 * Registers each activity that extends it with the shared MyApp instance in onCreate, right after
 * the superclass setup runs.
 */
package com.ixbenex.xallzxing.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixbenex.xallzxing.AD.MyApp;

/**
 * 功能描述：基础页面
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
