/*
 * Shows a menu screen whose title bar back button closes it and whose make-code button opens
 * MakeCodeActivity through ActivityUtil; title and menu taps do nothing.
 */
package com.ixbenex.xallzxing.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixbenex.xallzxing.R;
import com.ixbenex.xallzxing.Util.ActivityUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 调试菜单（仅调试版本可进入）
 */
public class azxingMenuActivity001 extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private TextView mBtMakeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.azxing_menu);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mBtMakeCode = findViewById(R.id.bt_make_code);

        // The title bar listener requires all three callbacks, but only back is wired, and it
        // closes just this screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                azxingMenuActivity001.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        mBtMakeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Activity itself is passed, so ActivityUtil starts the new screen in the
                // current task without adding a new-task flag.
                ActivityUtil.skipActivity(azxingMenuActivity001.this, MakeCodeActivity.class);
            }
        });
    }
}
