// Stand-in for the picture picker's photo entry: only the file path is used.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;
}
