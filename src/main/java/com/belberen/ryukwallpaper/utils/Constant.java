/*
 * Holds compile-time switches, both fixed to true.
 */
package com.belberen.ryukwallpaper.utils;

public class Constant {

    public static final boolean SHOW_BANNER_DETAIL = true;
    public static final boolean SHOW_WALLPAPER_TITLE = true;
}
