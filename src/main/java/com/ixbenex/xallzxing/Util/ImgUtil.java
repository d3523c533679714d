package com.ixbenex.xallzxing.Util;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixbenex.xallzxing.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存
 */
public class ImgUtil {

    //保存为APP目录下的name.png，返回绝对路径，失败返回""
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //插入到系统相册
    public static void noticSystem(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), path, new File(path).getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
