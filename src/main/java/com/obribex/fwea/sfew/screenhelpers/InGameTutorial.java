/*
 * Runs a small tutorial overlay during play. update() advances the animation and a state machine
 * that picks the instruction text from the model's slice count and level completion. render()
 * draws that text and the animation sprite. Touch events pass straight to the InGame screen's
 * handlers, so play goes on normally underneath.
 */
package com.obribex.fwea.sfew.screenhelpers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.graphics.TutorialAnimation;
import com.obribex.fwea.sfew.model.Model;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.screens.InGame;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;

public class InGameTutorial {
	/**
	 * Only PlayerStart and PlayerStarted have branches in update(); PlayerContinue and End leave
	 * the text unchanged.
	 */
	enum TutorialState {
		PlayerStart,
		PlayerStarted,
		PlayerContinue,
		End
	}
	
	Player mPlayer;
	Model mModel;
	InGame mInGameScreen;
	
	TutorialState mState;
	TutorialAnimation mTutAnim;
	
	GameObjectText blackText;
	
	float timeToNext;
	
	Vector2 mEmulatedTouch;
	float mDeltaX;
	float mDeltaY;
	float mDeltaXoriginal;
	
	public InGameTutorial(Player player, Model model, InGame inGameScreen) {
		mPlayer = player;
		mModel = model;
		mState = TutorialState.PlayerStart;
		mInGameScreen = inGameScreen;
		mTutAnim = new TutorialAnimation(Values.transform(200), Values.transform(10));
		mTutAnim.wsprite.setLayout(new AlignLayout(HorizontalAlign.Left(0.03f), VerticalAlign.Top(0.03f), SizeAlign.SpecifiedPct(0.60f), SizeAlign.KEEPRATIO));
		mTutAnim.wsprite.relayoutIfNeeded();
		blackText = GameObjectText.createMultiLine("", GameFont.ICE, 0, 0, null, false, 0.52f);
		// The text is anchored under the animation sprite, which must already be laid out, as done
		// just above.
		blackText.setLayout(new AlignLayout(null, mTutAnim.wsprite, HorizontalAlign.Left(0.1f), VerticalAlign.ToBottomOf(0.04f , 0), SizeAlign.MANUAL, SizeAlign.MANUAL));
		blackText.mVisible = true;
	}
	
	public void update() {
		mTutAnim.updateAnimation();
		// PlayerStart runs once: it shows the start text on the first update and moves on at once.
		if (mState == TutorialState.PlayerStart) {
			blackText.mVisible = true;
			blackText.setNewText(Values.getText("tutorialstart"));
			mState = TutorialState.PlayerStarted;
		} else if (mState == TutorialState.PlayerStarted) {
			// Nothing changes until at least one slice has been made.
			if (mModel.getCurrentSlices() > 0) {
				// A completed level shows "great" but keeps the state, so this branch repeats on
				// every later update.
				if (mModel.levelCompleted()) {
					blackText.setNewText(Values.getText("great"));
				} else {
					blackText.setNewText(Values.getText("tutorialcontinue"));
					mState = TutorialState.PlayerContinue;	
				}
			}
		}
	}
	
	public void render(SpriteBatch spriteBatch) {
		// The text is updated before it is drawn so a new text from update() shows in the same
		// frame.
		blackText.update();
		blackText.render(spriteBatch);
		mTutAnim.wsprite.render(spriteBatch);
	}
	
	/**
	 * Touch handlers forward to the screen's Impl methods unchanged.
	 */
	public void onTouchUpEvent(Vector2 touchpoint, int pointer) {
		mInGameScreen.onTouchUpEventImpl(touchpoint, pointer);
	}
	
	public void onTouchEvent(Vector2 touchpoint, int pointer) {
		mInGameScreen.onTouchEventImpl(touchpoint, pointer);
	}
	
	public void onTouchDragEvent(Vector2 touchpoint, int pointer) {
		mInGameScreen.onTouchDragEventImpl(touchpoint, pointer);
	}
}
