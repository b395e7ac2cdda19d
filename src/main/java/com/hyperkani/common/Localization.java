package com.hyperkani.common;

import android.app.Activity;

/**
 * The activity whose string resources Values.getText reads.
 */
public class Localization {
    public static Activity act;
}
