/*
 * Shows a splash of two logo regions, each drawn twice at different scales, and moves on to
 * MainMenu after three seconds or at the first touch. Heavy loading is deferred: renderPostUI
 * marks that a frame has been drawn, and from then on update calls loadIfNeeded, which runs
 * Assets.loadRest once. When the timer runs out, update loads if still needed, sets level 1,
 * creates Player(1) and switches to MainMenu without a transition.
 */
package com.obribex.fwea.sfew.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.model.Model;
import com.obribex.fwea.sfew.model.Player;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.animation.AlphaAnimator;
import com.hyperkani.common.animation.AnimationStepper.Direction;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScreenFactory;
import com.hyperkani.generated.AtlasAssets;

public class Splash extends Screen {

	public Splash() {
		super();
		// Only this atlas and two regions are loaded up front, so the splash can draw before
		// loadRest runs.
		AtlasAssets.GameAtlas.MENUPACK.load();
		AtlasAssets.GameAtlasRegion.HYPERKANI.load();
		AtlasAssets.GameAtlasRegion.KANI.load();

		GameObjectSprite text = new GameObjectSprite(AtlasAssets.GameAtlasRegion.HYPERKANI);
		// Origin 0,0 makes the scale act from the corner, so the position subtracts half the
		// scaled size to centre the sprite; a 1040-wide screen gives scale 2, and a 200 px region
		// is drawn 400 wide at x 320.
		text.mSprite.setOrigin(0, 0);
		text.mSprite.setScale( (float) Gdx.graphics.getWidth()/(520) );
		text.mSprite.setPosition(Gdx.graphics.getWidth()/2-text.mSprite.getWidth()*text.mSprite.getScaleX()/2,
				Gdx.graphics.getHeight()*0.40f-text.mSprite.getHeight()*text.mSprite.getScaleY()/2);
		mMainLayer.addChild(text);
		
		GameObjectSprite kani = new GameObjectSprite(AtlasAssets.GameAtlasRegion.KANI);
		kani.mSprite.setOrigin(0, 0);
		kani.mSprite.setScale( (float) Gdx.graphics.getWidth()/(420) );
		kani.mSprite.setPosition(Gdx.graphics.getWidth()/2-kani.mSprite.getWidth()*kani.mSprite.getScaleX()/2,
				Gdx.graphics.getHeight()*0.60f-kani.mSprite.getHeight()*kani.mSprite.getScaleY()/2);
		mMainLayer.addChild(kani);
		
		// The second copies of both regions use other divisors (500 and 370) and get their own
		// AlphaAnimator arguments.
		GameObjectSprite text3 = new GameObjectSprite(AtlasAssets.GameAtlasRegion.HYPERKANI);
		text3.mSprite.setOrigin(0, 0);
		text3.mSprite.setScale( (float) Gdx.graphics.getWidth()/(500) );
		text3.mSprite.setPosition(Gdx.graphics.getWidth()/2-text3.mSprite.getWidth()*text3.mSprite.getScaleX()/2,
				Gdx.graphics.getHeight()*0.40f-text3.mSprite.getHeight()*text3.mSprite.getScaleY()/2);
		mMainLayer.addChild(text3);
		
		GameObjectSprite kani3 = new GameObjectSprite(AtlasAssets.GameAtlasRegion.KANI);
		kani3.mSprite.setOrigin(0, 0);
		kani3.mSprite.setScale( (float) Gdx.graphics.getWidth()/(370) );
		kani3.mSprite.setPosition(Gdx.graphics.getWidth()/2-kani3.mSprite.getWidth()*kani3.mSprite.getScaleX()/2,
				Gdx.graphics.getHeight()*0.60f-kani3.mSprite.getHeight()*kani3.mSprite.getScaleY()/2);
		mMainLayer.addChild(kani3);

		kani.setAnimator(new AlphaAnimator(0.5f,1.0f,0.9f, 0, 1, Direction.Growing),false);
		text.setAnimator(new AlphaAnimator(1.0f,1.0f,0.9f, 0, 1, Direction.Growing),false);
		kani3.setAnimator(new AlphaAnimator(1.0f,1.0f,0.0f, 0, 1, Direction.Growing),false);
		text3.setAnimator(new AlphaAnimator(2.0f,1.0f,0.0f, 0, 1, Direction.Growing),false);
	}

	/**
	 * Seconds left before leaving; a touch sets it to zero.
	 */
	private float flashTime = 3.0f;
	private boolean firstDrawOk = false;
	
	@Override
	public void update() {
		updateCam();
		flashTime -= Gdx.graphics.getDeltaTime();

		// loadIfNeeded runs first so loading is complete even if no frame was drawn.
		if(flashTime <= 0.0f) {
			loadIfNeeded();
			Model.setLevel(1);
			
			Assets.player = new Player(1);
			Assets.ScreenManager.goToScreenWithoutTransition(new MainMenu());
		}
		else if(firstDrawOk) {
			loadIfNeeded();
		}
	}
	
	private boolean loaded = false;
	/**
	 * The loaded flag makes loadRest run at most once across frames.
	 */
	private void loadIfNeeded() {
		if(!loaded) {
			loaded = true;
			Assets.loadRest();
		}
	}

	@Override
	public void renderPostUI(SpriteBatch spriteBatch) {
		// Set after the first drawn frame, so loading waits until the splash is on screen.
		firstDrawOk = true;
	}

	/**
	 * Back is ignored on the splash.
	 */
	@Override
	public void goBack() {

	}

	@Override
	public void onTouchEvent(Vector2 touchCoordinate, int pointernum) {
		// Skips the countdown; the switch happens in the next update.
		flashTime = 0.0f;
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void pause() {
	}

	@Override
	public void handleMenuPress() {
	}

	public static class SplashFactory extends ScreenFactory {
		@Override
		public Screen createScreen() {
			return new Splash();
		}
	}
}
