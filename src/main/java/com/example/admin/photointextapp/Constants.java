/*
 * Static fields shared across the app: bitmap slots, preference-style key strings, and counters.
 * MainActivity fills textname and txtcount before it opens the photo selector.
 */
package com.example.admin.photointextapp;

import android.graphics.Bitmap;

public class Constants {

    public static String pit ="Photo In Text";
    public static Bitmap layerBitmap, maskBitmap, overlayBitmap, croppedBitmap, scaledBitmap, previewBitmap, resultBitmap, sourceBitmap, cachedBitmap,  baseBitmap, workBitmap, tempBitmap;
    public static Bitmap savedBitmap,sharedBitmap;
    public static String textname = null;
    public static String tc = "text_count";

    public static String ttype = "text_type";

    public static String tl = "text_layout";
    public static String txt = "text";

    /**
     * Starts at -1, whereas the other position and size counters start at 0.
     */
    public static int selectedPosition = -1;

    public static int savedPosition = 0;
    public static int savedWidth = 0;
    public static int savedHeight = 0;
    public static int txtcount = 0;

    /**
     * Within this file, the name Constant refers to this nested enum and not to the top-level
     * Constant class.
     */
    public enum Constant {
        BACKGROUND, STICKERS, EFFECTS
    }

}
