package com.crforme.myinterface;

import android.app.Activity;

/**
 * STAND-IN for an outside ad SDK: the calls do nothing.
 */
public class mcinterface {
    public void setmyinterfaceP3(Activity activity, int type) {
    }

    public void setmyinterfaceeS3(Activity activity) {
    }
}
