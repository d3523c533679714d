// Stand-in for the picture picker: "picks" the newest images of the public Pictures folder.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photoList, boolean isOriginalImage);

        void onCancel();
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK();
    }

    public void chosePic(boolean b, int count, OnSelectListener listener) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File c) {
                return Long.compare(c.lastModified(), a.lastModified());
            }
        });
        ArrayList<Photo> photos = new ArrayList<>();
        for (File f : list) {
            if (photos.size() < count && f.isFile() && f.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp|gif)")) {
                Photo photo = new Photo();
                photo.path = f.getAbsolutePath();
                photos.add(photo);
            }
        }
        if (photos.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(photos, false);
        }
    }
}
