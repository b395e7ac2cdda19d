package com.sixfeiwo.coverscreen;

import android.app.Activity;

/**
 * STAND-IN for an outside ad SDK: the call does nothing.
 */
public class Aby {
    public static void AnzInt(Activity activity, String appKey) {
    }
}
