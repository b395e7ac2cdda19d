/*
 * Runs the libGDX lifecycle for the game. create sets up settings, the shared Values and a
 * ScreenManager that starts from the splash factory. resume reloads resources through
 * Assets.load(this, true) and resumes the screens. pause and dispose free fonts, textures and
 * atlases through Assets.dispose(false). render updates and draws the current screen, plays this
 * frame's queued sounds, then sleeps to hold the loop near 50 rounds per second. Reward checks run
 * only on Android, in the NORMAL version, with a player set and outside InGame.
 */
package com.obribex.fwea.sfew;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.obribex.fwea.sfew.screens.InGame;
import com.obribex.fwea.sfew.screens.Splash;
import com.hyperkani.common.Settings;
import com.hyperkani.common.ads.FlurryThread;
import com.hyperkani.common.interfaces.IEngine;
import com.hyperkani.common.screens.ScreenFactory;
import com.hyperkani.common.screens.ScreenManager;

public class Engine implements ApplicationListener, IEngine {
    /**
     * Null until create or resume builds it; shared with Assets.ScreenManager.
     */
    private ScreenManager game;
    /**
     * While true, render does nothing, so the screens are not touched while the activity finishes.
     */
    private boolean exiting;
    private SliceIceAndroid master;
    private ScreenFactory mFirstScreenFactory;
    /**
     * Built lazily on the first reward check and reused afterwards.
     */
    FlurryThread mFlurryThread;
    /**
     * System.nanoTime() taken at the end of the previous render.
     */
    long _timeAtLastRound = 0;
    final long GAME_ROUNDS_PER_SECOND_MAX = 50;
    /**
     * round(1000 / 50) gives 20 ms per round.
     */
    final long GAME_TIME_PER_ROUND_MS = Math.round(1000.0 / GAME_ROUNDS_PER_SECOND_MAX);
    public Engine(final SliceIceAndroid master) {
        this.master = master;
    }

    @Override
    public void create() {
        try {
            mFirstScreenFactory = new Splash.SplashFactory();
            Settings.loadSettings(".sliceice");
            Assets.load(this, false);
            exiting = false;
            // Assets.load already ran, so the shared Values exist before the first screen is
            // built.
            game = new ScreenManager(this, mFirstScreenFactory);
            Assets.ScreenManager = game;
            Assets.engine = this;
        } catch (Exception e) {
            // Any exception during setup ends the process rather than leaving a half-built game.
            e.printStackTrace();
            System.exit(0);
        }
    }
    public boolean isInsideActualGame() {
        return game != null && game.getCurrentScreen() != null && game.getCurrentScreen() instanceof InGame;
    }
    @Override
    public void checkForRewardsIfNeeded() {
        // Do not check for rewards when inside the game
        if (!isInsideActualGame()) {
            checkForRewards();
        }
    }

    private void checkForRewards() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (Assets.VERSIONTYPE == Assets.VersionType.NORMAL) {
                if (Assets.player != null) {
                    // Needs the device id from getUDID, so it is created only once a check
                    // actually runs on Android.
                    if (mFlurryThread == null) {
                        mFlurryThread = new FlurryThread(getUDID(), Assets.TAG, Assets.SECRET);
                    }
                    mFlurryThread.checkForUnrewardedTransactions(Assets.player);
                }
            }
        }
    }
    @Override
    public void resume() {
        try {
            Assets.load(this, true);
            exiting = false;
            // With no ScreenManager, one is built from mFirstScreenFactory. Otherwise the existing
            // screens resume, along with any in-game session.
            if(game == null) {
                game = new ScreenManager(this, mFirstScreenFactory);
            } else {
                game.resume();
                InGame.resumeIngameIfExists();
            }
            // Runs after the screens are resumed, so the InGame test sees the current screen.
            checkForRewardsIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }
    /**
     * Only read when resume finds no ScreenManager; create always replaces it with the splash
     * factory.
     */
    public void setFirstScreenFactory(ScreenFactory factory) {
        mFirstScreenFactory = factory;
    }
    @Override
    public void render() {
        if(!exiting) {
            game.update();
            game.render();
            SoundManager.commonSoundManager.playSoundsFromThisFrame();

            // Measures the time since the end of the last round. For example, if it took 12 ms,
            // the thread sleeps 20 − 12 = 8 ms. At 20 ms or more, it does not sleep.
            long timeSinceLastPlayRoundMS = (System.nanoTime() - _timeAtLastRound) / 1000000;
            if(timeSinceLastPlayRoundMS < GAME_TIME_PER_ROUND_MS) {
                final long sleepTime = GAME_TIME_PER_ROUND_MS - timeSinceLastPlayRoundMS;
                try {
                    Thread.sleep(sleepTime);
                }
                catch(InterruptedException e) {

                }
            }
            // Taken after the sleep, so the next measurement covers only the next frame's work and
            // the gap between render calls.
            _timeAtLastRound = System.nanoTime();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // Screens pause before the banner hides and resources are freed; resume reloads them with
        // Assets.load(this, true).
        game.pause();
        Assets.hideAdsBanner();
        Assets.dispose(false);
    }

    @Override
    public void dispose() {
        Assets.dispose(false);
    }


    public SliceIceAndroid getMaster() {
        return master;
    }

    public ScreenManager getScreenManager() {
        return game;
    }

    @Override
    public void exit() {
        // Set first so render stops before the activity is finished asynchronously through its
        // handler.
        exiting = true;
        if (master != null) {
            master.exitMessage();
        } else {
            System.exit(0);
        }
    }
	@Override
	public Object getAndroidApplicationAsObject() {
		return getMaster();
	}

	@Override
	public void goToURL(String address) {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			getMaster().goToURL(address);
		}
	}

	@Override
	public String getUDID() {
		// Returned unchanged off Android. On Android it is replaced by the ANDROID_ID setting read
		// through the activity's content resolver.
		String android_id = "42";
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			android_id = android.provider.Settings.System.getString(
					getMaster().getContentResolver(),
					android.provider.Settings.System.ANDROID_ID);
		}		
		return android_id;
	}

	@Override
	public void showToast(String toastMessage) {
		// Goes through Assets so the toast is shown only on Android.
		Assets.showNotify(toastMessage);
	}
}
