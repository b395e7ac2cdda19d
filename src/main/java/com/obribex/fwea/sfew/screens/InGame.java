/*
 * Runs one level: each update steps the model and tutorial, notices a new floe outline, counts
 * down any powerup and checks for completion, and render draws water, whale, ice and UI in order.
 * Touches go to the tutorial while there is one, or to the Impl handlers otherwise. Those handlers
 * collect a swipe between down and up and turn it into either a tap or a cut. Powerup effects act
 * by setting the model's speed, size and follow fields, which the seals read. A static reference
 * lets the app resume or dispose the current game from outside.
 */
package com.obribex.fwea.sfew.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.SoundManager;
import com.obribex.fwea.sfew.graphics.WaterHandler;
import com.obribex.fwea.sfew.graphics.Whale;
import com.obribex.fwea.sfew.model.LevelCompletedStats;
import com.obribex.fwea.sfew.model.Model;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.model.ShopItem;
import com.obribex.fwea.sfew.model.World;
import com.obribex.fwea.sfew.screenhelpers.InGameTutorial;
import com.hyperkani.common.Event;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.PolyPoint;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.generated.AtlasAssets;

import java.util.ArrayList;

/**
 * Plays the level that Model.setLevel chose. A swipe cuts the floe when let go, a tap on an
 * explosive blows it up, and a tap on a powerup button uses one. When the level is complete its
 * stats are stored and a tap returns to the level choice.
 */
public class InGame extends Screen {
    /**
     * Powerup buttons and texts use this layer and the count text uses one above it, so both draw
     * over the floe rocks on layer 1.
     */
    static final int UI_LAYER = 10;
    /**
     * Holds the last constructed game; dispose clears it only while it still points at that same
     * screen.
     */
    private static InGame mIngame;

    final Model mModel;
    final Player mPlayer;
    private final WaterHandler mWater;
    private final Whale mWhale;
    private InGameTutorial mTutorial;
    private final GameObjectText mSlicesText;
    /**
     * Points of the current gesture; it is empty between gestures, which also stops drags from
     * extending an old swipe.
     */
    private ArrayList<Vector2> mSwipe = new ArrayList<Vector2>();
    /**
     * Kept only to compare by reference in update and detect that the floe changed.
     */
    private ArrayList<PolyPoint> mFloePoints;
    /**
     * Seconds left on the active powerup; 0 or less means none is counting down.
     */
    private float mPowerupTimeLeft;
    /**
     * While true, each touch down becomes the seals' follow target.
     */
    private boolean mFollowTouch;
    /**
     * Once true, completion is not handled again and the next touch up leaves the screen.
     */
    private boolean mCompleted;

    public InGame() {
        mIngame = this;
        mPlayer = Assets.player;
        mModel = new Model();
        mWater = new WaterHandler();
        mWater.init(this);
        // The whale starts one whale-size left of the screen at a random height.
        mWhale = new Whale(-Values.transform(Whale.WHALESIZE), MathUtils.random(0, Values.height));
        mFloePoints = mModel.mIcefloe.getIceFloePoints();
        mModel.mIcefloe.updateEdgeRocks(getLayer(1));
        // The tutorial exists only on level 1, and while it exists it receives every touch.
        if (Model.getLevel() == 1) {
            mTutorial = new InGameTutorial(mPlayer, mModel, this);
        }
        mSlicesText = GameObjectText.createSingleLine("", GameFont.ICE, this, UI_LAYER, false, 0.6f);
        mSlicesText.setLayout(new AlignLayout(HorizontalAlign.Right(0.05f), VerticalAlign.Top(0.03f),
                SizeAlign.MANUAL, SizeAlign.MANUAL));
        updateSlicesText();
        // Rows go only to powerups the player owns, so buttons stack without gaps; two owned
        // powerups get Bottom(0.03) and Bottom(0.13).
        int row = 0;
        for (final ShopItem item : ShopItem.values()) {
            if (item.mPowerupType != null && mPlayer.getPowerupAmount(item) > 0) {
                addPowerupButton(item, row++);
            }
        }
    }

    private void addPowerupButton(final ShopItem item, int row) {
        GameObjectSprite button = new GameObjectSprite(item.mReg, UI_LAYER, this).setLayout(new AlignLayout(
                HorizontalAlign.Right(0.03f), VerticalAlign.Bottom(0.03f + row * 0.1f),
                SizeAlign.SpecifiedScreenPct(0.14f), SizeAlign.KEEPRATIO));
        final GameObjectText amount = GameObjectText.createSingleLine(String.valueOf(mPlayer.getPowerupAmount(item)),
                GameFont.ICE, this, UI_LAYER + 1, false, 0.5f);
        amount.setLayoutDefault(button, HorizontalAlign.ToLeftOf(0.01f, 0), VerticalAlign.CENTER);
        button.setEvent(new Event() {
            @Override
            public void action() {
                // The count shown and the effect change only when the player's usePowerup returns
                // true.
                if (mPlayer.usePowerup(item)) {
                    amount.setNewText(String.valueOf(mPlayer.getPowerupAmount(item)));
                    usePowerup(item);
                }
            }
        });
    }

    /**
     * The powerup acts for its duration, replacing one that still acts.
     */
    void usePowerup(ShopItem item) {
        // Resetting first keeps effects from combining: Smaller after Slowdown runs with speed
        // back at 1.
        endPowerup();
        mPowerupTimeLeft = item.mDurationInS;
        switch (item.mPowerupType) {
            case Slowdown:
                mModel.mSpeedFactor = item.mFactor;
                break;
            case Smaller:
                mModel.mSizeFactor = item.mFactor;
                break;
            case FreezeSeals:
                mModel.mSpeedFactor = 0;
                break;
            // The follow target is set on the next touch down, not here.
            case FollowFish:
                mModel.mSpeedFactor = item.mFactor;
                mFollowTouch = true;
                break;
        }
    }

    private void endPowerup() {
        // Resets every field that any powerup sets, including the follow target, so the seals go
        // back to wandering.
        mModel.mSpeedFactor = 1;
        mModel.mSizeFactor = 1;
        mModel.mFollowTarget = null;
        mFollowTouch = false;
    }

    private void updateSlicesText() {
        mSlicesText.setNewText(Values.getText("slices").replace("%s", String.valueOf(mModel.getCurrentSlices())));
    }

    World getWorld() {
        // Levels 1 to 3 map to World1 and level 4 to World2, since (4 - 1) / 3 = 1.
        return World.values()[(Model.getLevel() - 1) / World.LEVELS];
    }

    @Override
    public void update() {
        if (mTutorial != null) {
            mTutorial.update();
        }
        mModel.update();
        // Compared by reference: cutDone runs only when the floe hands out a different list object
        // than it did last frame.
        if (mFloePoints != mModel.mIcefloe.getIceFloePoints()) {
            mFloePoints = mModel.mIcefloe.getIceFloePoints();
            cutDone();
        }
        mWhale.update();
        // The timer is only decremented while positive, so endPowerup runs once, on the frame it
        // reaches 0 or below.
        if (mPowerupTimeLeft > 0) {
            mPowerupTimeLeft -= Gdx.graphics.getDeltaTime();
            if (mPowerupTimeLeft <= 0) {
                endPowerup();
            }
        }
        // The mCompleted guard makes the stats and reward screen happen once per level.
        if (!mCompleted && mModel.levelCompleted()) {
            levelCompleted();
        }
    }

    /**
     * Stores the stats and shows the money earned and the stars.
     */
    void levelCompleted() {
        // Set first, so from now on a touch up returns to the level choice instead of cutting.
        mCompleted = true;
        LevelCompletedStats stats = mModel.getStats();
        int money = mPlayer.levelCompletedUpdateStats(stats);
        // Stars come from this level's slice count; the loop below fills that many of the three
        // icons.
        int stars = mPlayer.getAmountOfStars(stats.Info.mWorld, stats.Info.Level, stats.SliceCount);
        Values.log("Level " + Model.getLevel() + " completed: " + stats.SliceCount + " slices, " + stars
                + " stars, " + money + " coins");
        GameObjectText title = GameObjectText.createSingleLine("levelcompleted", GameFont.ICE, this, UI_LAYER, true, 0.9f)
                .setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.Top(0.3f), SizeAlign.MANUAL,
                        SizeAlign.MANUAL));
        GameObjectText earned = GameObjectText.createSingleLine(
                Values.getText("moneyearned").replace("%MONEY%", String.valueOf(money)), GameFont.ICE, this,
                UI_LAYER, false, 0.7f).setLayoutDefault(null, title, HorizontalAlign.CENTER,
                        VerticalAlign.ToBottomOf(0.02f, 0));
        // Three stars sit below the earned text at 0.32, 0.44 and 0.56 from the left.
        for (int s = 0; s < 3; s++) {
            new GameObjectSprite(s < stars ? AtlasAssets.GameAtlasRegion.STAR : AtlasAssets.GameAtlasRegion.STAREMPTY,
                    UI_LAYER, this).setLayout(new AlignLayout(null, earned, HorizontalAlign.Left(0.32f + s * 0.12f),
                            VerticalAlign.ToBottomOf(0.02f, 0), SizeAlign.SpecifiedScreenPct(0.1f), SizeAlign.KEEPRATIO));
        }
        GameObjectText.createSingleLine("tapcontinue", GameFont.ICE, this, UI_LAYER, true, 0.5f).setLayout(
                new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.Bottom(0.2f), SizeAlign.MANUAL, SizeAlign.MANUAL));
        Assets.showAdsFullscreen();
    }

    @Override
    public void onTouchEvent(Vector2 touchCoordinate, int pointer) {
        // While the tutorial exists it gets the touch instead of the normal handlers.
        if (mTutorial != null) {
            mTutorial.onTouchEvent(touchCoordinate, pointer);
        } else {
            onTouchEventImpl(touchCoordinate, pointer);
        }
    }

    @Override
    public void onTouchDragEvent(Vector2 touchCoordinate, int pointer) {
        if (mTutorial != null) {
            mTutorial.onTouchDragEvent(touchCoordinate, pointer);
        } else {
            onTouchDragEventImpl(touchCoordinate, pointer);
        }
    }

    @Override
    public void onTouchUpEvent(Vector2 touchCoordinate, int pointer) {
        if (mTutorial != null) {
            mTutorial.onTouchUpEvent(touchCoordinate, pointer);
        } else {
            onTouchUpEventImpl(touchCoordinate, pointer);
        }
    }

    public void onTouchEventImpl(Vector2 touchpoint, int pointer) {
        super.onTouchEvent(touchpoint, pointer);
        // Each touch down starts a fresh swipe with a copy of its start point.
        mSwipe = new ArrayList<Vector2>();
        mSwipe.add(touchpoint.cpy());
        if (mFollowTouch) {
            mModel.mFollowTarget = touchpoint.cpy();
        }
    }

    public void onTouchDragEventImpl(Vector2 touchpoint, int pointer) {
        super.onTouchDragEvent(touchpoint, pointer);
        // A point is stored only when it is at least TAP_SLOP from the last stored one, which
        // thins the path; without a prior touch down the list is empty and nothing is added.
        if (!mSwipe.isEmpty() && mSwipe.get(mSwipe.size() - 1).dst(touchpoint) >= TAP_SLOP) {
            mSwipe.add(touchpoint.cpy());
        }
    }

    /**
     * Ends the swipe: a short one is a tap on an explosive or a button, a longer one a cut.
     */
    public void onTouchUpEventImpl(Vector2 touchpoint, int pointer) {
        // After completion, any touch up leaves the screen.
        if (mCompleted) {
            goBack();
            return;
        }
        // A release within TAP_SLOP of the start counts as a tap: an explosive is tried first, and
        // only if none is hit does the tap go to the screen's own handling, such as powerup
        // buttons.
        if (mSwipe.isEmpty() || mSwipe.get(0).dst(touchpoint) < TAP_SLOP) {
            if (mModel.tapExplosive(touchpoint)) {
                SoundManager.GameSound.EXPLOSION.play();
                SoundManager.GameSound.SPLASH.play();
            } else {
                super.onTouchUpEvent(touchpoint, pointer);
            }
        } else {
            // The release point is appended so the cut reaches where the finger left.
            mSwipe.add(touchpoint.cpy());
            if (mModel.trySlice(mSwipe)) {
                SoundManager.GameSound.SLICE.play();
                SoundManager.GameSound.SPLASH.play();
            }
        }
        // Cleared so a later drag without a new touch down cannot grow this swipe.
        mSwipe = new ArrayList<Vector2>();
    }

    /**
     * After the floe changed: the slices shown, its rocks and the waves along its new edges.
     */
    private void cutDone() {
        updateSlicesText();
        mModel.mIcefloe.updateEdgeRocks(getLayer(1));
        mWater.startNewIceFlowWave(true);
    }

    @Override
    public void render() {
        // The batch is created on the first render.
        if (mSpriteBatch == null) {
            mSpriteBatch = new SpriteBatch();
        }
        updateCam();
        SpriteBatch batch = mSpriteBatch;
        batch.setProjectionMatrix(mCam.combined);
        batch.begin();
        mWater.renderBG(batch);
        mWater.renderWaves(batch);
        mWhale.wsprite.render(batch);
        // The batch is closed while the ice is drawn with the camera applied directly, then
        // reopened; everything drawn after it lies on top of the ice.
        batch.end();
        mCam.apply(Gdx.gl10);
        mModel.renderIce(batch, mCam);
        batch.begin();
        mWater.renderIceFloeWaves(batch);
        mModel.render(batch);
        // The UI layers and then the tutorial come last, so they draw over the floe.
        renderLayers(batch);
        if (mTutorial != null) {
            mTutorial.render(batch);
        }
        batch.end();
    }

    @Override
    public Screen createNewDefaultParent() {
        // Back returns to the level list of the world this level belongs to.
        return new ChooseLevel(getWorld());
    }

    @Override
    public void resume() {
        super.resume();
        // The banner is hidden while playing; the menus show it again on their resume.
        Assets.hideAdsBanner();
    }

    @Override
    public void dispose() {
        super.dispose();
        mModel.dispose();
        // Only the current game clears the static reference, so disposing an older screen leaves a
        // newer one reachable.
        if (mIngame == this) {
            mIngame = null;
        }
    }

    /**
     * After a pause the sea and the whale bind their images again.
     */
    public static void resumeIngameIfExists() {
        if (mIngame != null) {
            // Only the current game, if any, gets its water and whale images restored.
            mIngame.mWater.resume();
            mIngame.mWhale.wsprite.resume();
        }
    }

    public static void disposeIngameSingletonOnQuit() {
        if (mIngame != null) {
            mIngame.dispose();
        }
    }
}
