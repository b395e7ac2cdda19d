/*
 * Builds a vertically scrolling screen that lists every Achievement value as a panel. Each panel
 * shows the player's score, the next goal, the medal reached and, if another medal remains, its
 * prize money. Panels are chained with layouts: each one is anchored below the one before,
 * starting under the title. The constructor measures the bottom of the last panel, and initImpl()
 * passes that value to initScrollable as the scroll range.
 */
package com.obribex.fwea.sfew.screens;

import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.SoundManager;
import com.obribex.fwea.sfew.model.Achievement;
import com.obribex.fwea.sfew.model.Achievement.Medal;
import com.obribex.fwea.sfew.model.Player;
import com.hyperkani.common.GameObject;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScrollableScreenVertical;
import com.hyperkani.generated.AtlasAssets;

public class Achievements extends ScrollableScreenVertical {
	static Float mLastYPos = null;
	float achButtonSize;
	
	
	/**
	 * Bronze, Silver and Gold get their own panel image; any other medal, null included, gets the
	 * plain ice image.
	 */
	public static AtlasAssets.GameAtlasRegion getBackground(Medal medal) {
		return (
				medal == Medal.Bronze ? AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEBRONZE
				: (medal == Medal.Silver ? AtlasAssets.GameAtlasRegion.ACHIEVEMENTICESILVER
						: (medal == Medal.Gold ? AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD
								: AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEICE
								)
				)
		);
	}
	
	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}
	
	/**
	 * initImpl() maps this to a scroll start. A positive value becomes 0. A negative value is
	 * flipped and shifted by achButtonSize, so -50 becomes 50 + achButtonSize.
	 */
	float mCurrentAchievedLevelY;
	float mYCurrentBottom;
	public Achievements() {
		super(false);
		
		// Six background copies are stacked vertically, alternating between the plain constructor
		// at depth -100 and the flagged one (false, true) at -99. Each copy fills the screen and
		// is anchored to its neighbour, so the backdrop covers the scrolled length.
		GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM, SizeAlign.FILL  , SizeAlign.FILL ));
		GameObjectSprite menubgInverted = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInverted.setLayout(new AlignLayout(menubg, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL  , SizeAlign.FILL ));
		GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg2.setLayout(new AlignLayout(menubgInverted, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL  , SizeAlign.FILL ));
		GameObjectSprite menubgInverted2 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInverted2.setLayout(new AlignLayout(menubg2, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL  , SizeAlign.FILL ));
		

		// This extra copy sits above the first one, and menubgPost continues the chain below.
		GameObjectSprite menubgInvertedPre = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgInvertedPre.setLayout(new AlignLayout(menubg, HorizontalAlign.LEFT, VerticalAlign.TO_TOP_OF, SizeAlign.FILL  , SizeAlign.FILL ));
		GameObjectSprite menubgPost = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubgPost.setLayout(new AlignLayout(menubgInverted2, HorizontalAlign.LEFT, VerticalAlign.TO_BOTTOM_OF, SizeAlign.FILL  , SizeAlign.FILL ));
		
		float margin = Values.height * 0.02f;
		achButtonSize = Values.width * 0.9f;
		// Content starts below the ad area, plus a margin of 2% of the screen height.
		float yStartValueTop = margin + Assets.getAdSize();
		
		Achievement[] achs = Achievement.values();

		GameObjectText titleText = GameObjectText.createSingleLine("achievementstitle", GameFont.ICE, this, 2, true, 0.9f);
		titleText.setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.TopPx(yStartValueTop), SizeAlign.MANUAL, SizeAlign.MANUAL));
		
		// The chain starts at the title, so createAchievement always gets a non-null anchor from
		// here.
		GameObject prevPanel = titleText;
		for (int i = 0; i < achs.length; i++) {
			prevPanel = createAchievement(achs[i], Assets.getCurrentPlayer(), prevPanel, yStartValueTop);
		}
		
		// The last panel is laid out before its rectangle is read. The absolute value of its y
		// plus the margin gives the scroll bottom.
		prevPanel.relayoutIfNeeded();
		mYCurrentBottom = (Math.abs(prevPanel.getBoundingRectangle().y) + margin);
	}
	
	/**
	 * Builds one panel and its child sprites and texts, all anchored to the panel. It returns the
	 * panel so the next achievement can be placed below it.
	 */
	private GameObjectSprite createAchievement(Achievement achievement, Player player, GameObject prevPanel, float topY) {
		int score = player.getAchievementScore(achievement);
		int nextGoal = achievement.getNextGoal(score);
		
		Medal medal = achievement.getMedal(score);
		
		GameObjectSprite panel = new GameObjectSprite(getBackground(medal), 0, this);
		if (prevPanel != null) {
			panel.setLayout(new AlignLayout(prevPanel, HorizontalAlign.CENTER, VerticalAlign.ToBottomOf(0.1f, 0), SizeAlign.SpecifiedScreenPct(0.9f), SizeAlign.SpecifiedScreenPct(0.30f)));
		} else {
			panel.setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.TopPx(topY), SizeAlign.SpecifiedScreenPct(0.9f), SizeAlign.KEEPRATIO));
		}
		
		GameObjectSprite icon = new GameObjectSprite(achievement.getReg(), 1, this);
		icon.setLayout(new AlignLayout(panel, HorizontalAlign.Right(0.02f), VerticalAlign.Bottom(0.02f), SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(0.65f)));
		
		String scoreStr = String.valueOf(score);
		// A positive goal shows progress, so score 7 with goal 10 becomes "7/10". Otherwise only
		// the score is shown.
		if (nextGoal > 0) {
			scoreStr = scoreStr + "/" + String.valueOf(nextGoal);
		}
		GameObjectText scoreText = GameObjectText.createSingleLine(scoreStr, GameFont.ICE, this, 2, false, 0.65f);
		scoreText.setLayout(new AlignLayout(icon, panel, HorizontalAlign.ToLeftOf(0.00f, 0.025f), VerticalAlign.BottomSourceMargin(0.35f), SizeAlign.MANUAL, SizeAlign.MANUAL));

		GameObjectText scoreDesc = GameObjectText.createSingleLine("achievementscore", GameFont.BLACK, this, 2, true, 0.50f);
		scoreDesc.setLayout(new AlignLayout(panel, scoreText, HorizontalAlign.Left(0.033f), VerticalAlign.CENTER, SizeAlign.MANUAL, SizeAlign.MANUAL));
		
		// With no next medal, the reward coin and texts are not created.
		Medal nextMedal = medal.getNext();
		if (nextMedal != null) {
			GameObjectSprite rewardCoin = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 2, this).setLayout(new AlignLayout(icon, scoreText, HorizontalAlign.ToLeftOf(0.00f, 0.025f), VerticalAlign.BottomSourceMargin(-2.0f), SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(1.5f)));
			
			String rewardStr = String.valueOf(achievement.getPrizeMoney(nextMedal));
			GameObjectText rewardText = GameObjectText.createSingleLine(rewardStr, GameFont.ICE, this, 2, false, 0.55f).setLayout(new AlignLayout(rewardCoin, HorizontalAlign.ToLeftOf(0.025f, 0), VerticalAlign.CENTER, SizeAlign.MANUAL, SizeAlign.MANUAL));
	
			GameObjectText rewardDesc = GameObjectText.createSingleLine("achievementreward", GameFont.BLACK, this, 2, true, 0.45f);
			rewardDesc.setLayout(new AlignLayout(panel, rewardText, HorizontalAlign.Left(0.033f), VerticalAlign.CENTER, SizeAlign.MANUAL, SizeAlign.MANUAL));
		}
		
		//Title
		String achName = achievement.getNameText();
		// The title gets the medal position, such as "Name (2/3)", from getNo() and getMax().
		achName+= " (" + medal.getNo() + "/" + medal.getMax() + ")";
		GameObjectText titleText = GameObjectText.createSingleLine(achName, GameFont.BLACK, this, 2, false, 0.50f);
		titleText.setLayout(new AlignLayout(panel, HorizontalAlign.CENTER, VerticalAlign.Top(0.02f), SizeAlign.MANUAL, SizeAlign.MANUAL));
		
		// Bounds are valid only after layout, so both are laid out before the wrap width is
		// computed.
		panel.relayoutIfNeeded();
		icon.relayoutIfNeeded();
		float margin = panel.getBoundingRectangle().width * 0.12f;
		// The wrap width is the panel width minus the icon width minus 12% of the panel width. For
		// example, a panel 900 wide with an icon 200 wide gives 900 - 200 - 108 = 592.
		float wrapwidth = panel.getBoundingRectangle().width - icon.getBoundingRectangle().width - margin;
		GameObjectText descText = GameObjectText.createWrapped(achievement.getDescriptionText(), GameFont.BLACK, wrapwidth, this, 2, false, 0.4f);
		descText.setLayout(new AlignLayout(panel, titleText, HorizontalAlign.Left(0.05f), VerticalAlign.ToBottomOf(0.025f, 0), SizeAlign.MANUAL, SizeAlign.MANUAL));
		
		scoreText.relayoutIfNeeded();
		return panel;
	}
	
	@Override
	protected void initImpl() {
		if (mCurrentAchievedLevelY > 0) {
			mCurrentAchievedLevelY = 0;
		}
		if (mCurrentAchievedLevelY < 0) {
			mCurrentAchievedLevelY = -mCurrentAchievedLevelY + (achButtonSize);
		}
		float yStartPos = mCurrentAchievedLevelY;
		super.initScrollable(0, mYCurrentBottom, yStartPos);
	}
	
	@Override
	public void update() {
		super.update();
	}
	
	/**
	 * The menu key is ignored on this screen.
	 */
	@Override
	public void handleMenuPress() {
	}
	
	@Override
	public void dispose() {
		// Only the sprite batch is disposed here.
		mSpriteBatch.dispose();
	}
	
	@Override
	public void resume() {
		super.resume();
		// Resuming restarts the ice music; pause() stops all music.
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
	}
	
	@Override
	public void pause() {
		SoundManager.stopAllMusicStatic();
	}
}
