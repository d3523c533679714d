/*
 * Writes a bitmap to a PNG in the app's private files directory, and can then copy that file into
 * the shared image collection through MediaStore; both methods report failure as a return value
 * instead of throwing.
 */
package com.ixbenex.xallzxing.Util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixbenex.xallzxing.AD.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class ImgUtil {

    //保存为APP目录下的name.png，返回绝对路径，失败返回""
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        // A name like abc becomes files/abc.png, overwriting any earlier file of that name.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails; the stream is still closed by
            // try-with-resources.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //插入到系统相册：在媒体库新建图片并写入文件内容，成功返回true
    public static boolean noticSystem(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        ContentResolver resolver = MyApp.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        // The new media entry takes the file's own name, e.g. abc.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try (InputStream in = new FileInputStream(path);
             OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the copy; each pass writes only the n
            // bytes actually read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
