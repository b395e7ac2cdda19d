/*
 * Runs before each subclass test and replaces the statics the game reads: Values' screen size,
 * Assets.engine and Assets.player. Native loading is turned off before the activity's setup runs.
 */
package com.obribex.fwea.sfew;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.hyperkani.common.Values;
import com.obribex.fwea.sfew.model.Player;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Builds the activity without libGDX's native library, on a 480x800 screen, with its engine and
 * player 1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<SliceIceAndroid> controller;
    protected SliceIceAndroid activity;

    @Before
    public void setUpGame() {
        GdxNativesLoader.disableNativesLoading = true;
        controller = Robolectric.buildActivity(SliceIceAndroid.class).setup();
        activity = controller.get();
        Values.width = 480;
        Values.height = 800;
        // Reads the width and height set just above, so it comes after them.
        Values.CalculateZoomFactor();
        Assets.engine = new Engine(activity);
        Assets.player = new Player(1);
    }
}
