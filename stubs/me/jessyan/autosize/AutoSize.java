package me.jessyan.autosize;

import android.content.Context;

/**
 * Stand-in for AndroidAutoSize's AutoSize (not served): the real library rescales the density of
 * every screen to the design size; here screens keep the platform density, so setting up a
 * process needs nothing.
 */
public class AutoSize {
    public static void initCompatMultiProcess(Context context) {
    }
}
