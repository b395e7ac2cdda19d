/*
 * Runs the activity under Robolectric as a playable session. A GL thread loops onDrawFrame on a
 * proxy GL10, while the test thread idles the main looper, echoes new toasts and feeds the
 * scripted input queue one command at a time. The two threads share only mRunning. The loop clears
 * it once time runs out or the activity finishes, then joins the GL thread. The surface is created
 * and sized to 480x800 before the GL thread starts, so drawing begins on a sized surface.
 */
package com.obribex.fwea.sfew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.model.World;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Arrays;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android does: the activity is built, and a GL thread draws every frame on a
 * do-nothing GL10 (the device's renderer stand-in) while the main thread runs the activity's
 * messages. -Dseconds=N ends it after N seconds; -Dinput="tap 240 316; wait 1; back" plays what a
 * user does, in screen pixels from the top-left of a 480x800 screen: tap X Y, swipe X1 Y1 X2 Y2
 * (and on through more points), down X Y, up X Y, back, pause, resume, wait S. -Dplayed=N starts
 * with levels 1 to N finished, as a device keeps them. Toasts are printed as they show.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Written by the test thread and read by the GL thread on each frame; volatile so the GL
     * thread sees the false, leaves its loop and lets join return.
     */
    private volatile boolean mRunning = true;

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to standard out, so game logs appear among the START
        // lines.
        ShadowLog.stream = System.out;
        // Every media source reports a 500 ms duration and no preparation delay, so the shadow
        // media player has info for any source the game sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<SliceIceAndroid> controller = Robolectric.buildActivity(SliceIceAndroid.class).setup();
        SliceIceAndroid activity = controller.get();
        // With played = N, levels 1 to N each get a record, and each level that is a multiple of
        // World.LEVELS also opens the next world; N = 2 * World.LEVELS opens worlds 2 and 3.
        Player saved = new Player(1);
        // Integer.getInteger gives 0 when the property is absent or not a number, so nothing is
        // written.
        for (int level = 1; level <= Integer.getInteger("played", 0); level++) {
            saved.records.setValue(level, 9);
            if (level % World.LEVELS == 0)
                saved.openWorld(level / World.LEVELS + 1);
        }
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        View view = graphics.getView();
        // glGetString gives "none"; int, boolean and float calls give 0, false and 0f; every other
        // call, void ones included, gets null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, m, args) -> {
                    Class<?> r = m.getReturnType();
                    if (m.getName().equals("glGetString")) {
                        return "none";
                    }
                    return r == int.class ? 0 : r == boolean.class ? false : r == float.class ? 0f : null;
                });
        // The config is passed as null, and the size matches the 480x800 screen that input
        // coordinates refer to.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 480, 800);
        // Draws back to back with no sleep until mRunning is cleared.
        Thread glThread = new Thread(() -> {
            while (mRunning) {
                graphics.onDrawFrame(gl);
            }
        }, "GLThread");
        glThread.start();
        // Commands split on ';' and blank ones are dropped, so an empty property or a trailing ';'
        // adds no command.
        ArrayDeque<String> input = new ArrayDeque<String>(Arrays.asList(System.getProperty("input", "").split(";")));
        input.removeIf(String::isBlank);
        // Fractional seconds work: "2.5" ends the run 2500 ms from now; the default is 10.
        long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("seconds", "10")) * 1000);
        // Zero lets the first command run on the first pass.
        long next = 0;
        int toasts = 0;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest toast's text is printed, so when two show within one pass the
            // earlier one is counted but not printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("START toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (System.currentTimeMillis() >= next && !input.isEmpty()) {
                // "tap 240 316" becomes ["tap", "240", "316"]; repeated spaces are absorbed.
                String[] c = input.poll().trim().split("\\s+");
                System.out.println("START input: " + String.join(" ", c));
                // Each command is followed by a 300 ms gap unless "wait" sets its own.
                next = System.currentTimeMillis() + 300;
                switch (c[0]) {
                    case "tap":
                        touch(view, MotionEvent.ACTION_DOWN, c[1], c[2]);
                        touch(view, MotionEvent.ACTION_UP, c[1], c[2]);
                        break;
                    case "swipe":
                        touch(view, MotionEvent.ACTION_DOWN, c[1], c[2]);
                        // Each further X Y pair is reached in ten moves from the point before it.
                        // For "swipe 0 0 100 0 100 50", x goes 10, 20 ... 100 along y 0, then y
                        // goes 5 ... 50 along x 100.
                        for (int p = 3; p + 1 < c.length; p += 2) {
                            for (int i = 1; i <= 10; i++) {
                                float x = lerp(c[p - 2], c[p], i), y = lerp(c[p - 1], c[p + 1], i);
                                touch(view, MotionEvent.ACTION_MOVE, String.valueOf(x), String.valueOf(y));
                            }
                        }
                        touch(view, MotionEvent.ACTION_UP, c[c.length - 2], c[c.length - 1]);
                        break;
                    case "down":
                    case "up":
                        // Separate down and up let a held touch span other commands, such as a
                        // wait.
                        touch(view, c[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, c[1], c[2]);
                        break;
                    case "back":
                        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        break;
                    case "pause":
                        // Pause then stop, and resume runs start then resume, in lifecycle order.
                        controller.pause().stop();
                        break;
                    case "resume":
                        controller.start().resume();
                        break;
                    case "wait":
                        // Replaces the 300 ms gap: "wait 1.5" holds the next command for 1500 ms.
                        next = System.currentTimeMillis() + (long) (Double.parseDouble(c[1]) * 1000);
                        break;
                    // Unknown commands are printed, then skipped.
                    default:
                }
            }
            Thread.sleep(10);
        }
        System.out.println("START end: " + (activity.isFinishing() ? "the activity finished" : "time is up"));
        // Clearing the flag lets the GL thread finish its current frame and stop; join waits for
        // that.
        mRunning = false;
        glThread.join();
    }

    /**
     * Step i of ten from a to b: a = 0, b = 100, step 3 gives 30, and step 10 lands on b.
     */
    private static float lerp(String a, String b, int step) {
        float from = Float.parseFloat(a);
        return from + (Float.parseFloat(b) - from) * step / 10f;
    }

    /**
     * Down time and event time are both the current uptime; recycle returns the event to its pool
     * once the view has handled it.
     */
    private static void touch(View view, int action, String x, String y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
