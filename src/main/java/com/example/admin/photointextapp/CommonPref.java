/*
 * Reads and writes a few app settings in one private SharedPreferences file named after the
 * package. It also holds one static bitmap slot. Each setter writes with commit, so it blocks the
 * calling thread until the value is on disk.
 */
package com.example.admin.photointextapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class CommonPref {

    private static String BACKGOUND_PREF = "backgound_pref";

    /**
     * Returns 40 when no clock size has been stored.
     */
    public static int getClockSizePref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(CLOCK_SIZE_PREF, 40);
    }

    public static void setClockSizePref(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(CLOCK_SIZE_PREF, value).commit();
    }


    /**
     * This key is declared below its getter and setter, but static initialisation completes before
     * any of these methods can run.
     */
    private static String CLOCK_SIZE_PREF = "clock_size_pref";

    public static void setBackgoundPref(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(BACKGOUND_PREF, value).commit();
    }

    /**
     * Returns 0 when no background value has been stored.
     */
    public static int getBackgoundPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(BACKGOUND_PREF, 0);
    }

    private static String CHOOSEBACKGOUND_PREF = "choosebackground_pref";
    public static void setchooseBackgoundPref(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putString(CHOOSEBACKGOUND_PREF, value).commit();
    }

    public static String getchooseBackgoundPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(CHOOSEBACKGOUND_PREF, "");
    }


    private static String OKCLICK_PREF = "okclick_pref";
    public static void setokclickPref(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean(OKCLICK_PREF, value).commit();
    }

    /**
     * Returns false until setokclickPref has stored a value.
     */
    public static boolean getokclickPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(OKCLICK_PREF, false);
    }
    /**
     * Process-wide slot for a background bitmap. It stays in memory until it is replaced or set
     * back to null.
     */
    public static Bitmap bgbitmap=null;


}
