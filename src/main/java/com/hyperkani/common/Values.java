package com.hyperkani.common;

import android.app.Activity;
import com.badlogic.gdx.Gdx;
import com.hyperkani.common.interfaces.IGameFont;

/**
 * Screen size, design scaling, texts and log. The design is 480 units wide.
 */
public class Values {
    public static final float DESIGN_WIDTH = 480f;
    public static float width;
    public static float height;
    public static IGameFont DEBUG_FONT;
    public static CommonSoundManager SoundManager;
    public static String APPNAME = "";
    /**
     * Level coordinates times this give screen coordinates.
     */
    public static float ZOOM_FACTOR = 1f;

    public static void CalculateZoomFactor() {
        ZOOM_FACTOR = getWidthRatio();
    }

    public static float getWidthRatio() {
        return width / DESIGN_WIDTH;
    }

    public static float transform(float designUnits) {
        return designUnits * getWidthRatio();
    }

    /**
     * The Android string resource of that name, or the key itself when there is none.
     */
    public static String getText(String key) {
        Activity act = Localization.act;
        int id = act.getResources().getIdentifier(key, "string", act.getPackageName());
        return id == 0 ? key : act.getString(id);
    }

    public static void log(String msg) {
        Gdx.app.log(APPNAME, msg);
    }
}
