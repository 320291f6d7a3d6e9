/*
 * Fixed constants: an integer limit and three connection-type labels.
 */
package com.example.admin.photointextapp;

public class DeviceConfig {

    public static final int limit = 8;


    // wifi label
    public static final String wifiLabel = "Wi-Fi";
    public static final String emptyLabel = "";
    public static final String mobileLabel = "2G/3G";
}
