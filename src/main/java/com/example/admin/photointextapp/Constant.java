/*
 * Mutable static fields that activities read and write to share state. MainActivity sets isSingle
 * and isFrame to false before it opens the photo selector.
 */
package com.example.admin.photointextapp;

import android.graphics.Bitmap;

import com.example.admin.photointextapp.MultiPhotoPicker.MediaBucket;

public class Constant {

    public static boolean isSingle = false;
    public static int selected;
    public static boolean isFrame;
    public static int color = -1;
    public static int styleposition;


    public static Bitmap finalImage;
    public static MediaBucket mediaBucket;
    public static String path;

}
