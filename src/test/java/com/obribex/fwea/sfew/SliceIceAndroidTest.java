/*
 * The activity's toast and loading-dialog calls post their work to the main looper, so each check
 * idles the looper before asserting.
 */
package com.obribex.fwea.sfew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.hyperkani.common.Localization;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SliceIceAndroidTest extends GameTest {

    private void show(String text) {
        activity.showToast(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSameToastWaitsThreeAndAHalfSecondsAndAnotherShowsAtOnce() {
        // Building the activity makes it Localization's activity.
        assertSame(activity, Localization.act);
        show("Thank you!");
        // Text differing only in case counts as the same toast and is held back, leaving one
        // shown.
        show("THANK YOU!");
        assertEquals(1, ShadowToast.shownToastCount());
        // Different text shows at once.
        show("Not enough coins");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        // Moving lastToastShown back 3600 puts it past the 3.5 second wait, so the repeated text
        // shows.
        activity.lastToastShown -= 3600;
        show("Not enough coins");
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void theHandlerShowsAndHidesTheLoadingDialog() {
        activity.showLoading("Loading offers...");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // hideLoading is posted too, so the dialog closes only once the looper idles.
        activity.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
