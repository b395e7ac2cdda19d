/*
 * Builds a vertically scrolling shop screen with a tiled background, a top bar holding the title,
 * a coin sprite and the player's money, and one panel per shop item below it. The constructor
 * chains panels through prevPanel, so each new row is anchored below the last. It records the
 * final bottom in mYCurrentBottom, which initImpl later passes to initScrollable. Panel tap events
 * call tryBuyItem, which asks the Player to buy and then refreshes the money label and that
 * panel's count. The money label is also refreshed after each transition and, when
 * Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4 is set, by the title's tap event.
 */
package com.obribex.fwea.sfew.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.SoundManager;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.model.ShopItem;
import com.hyperkani.common.Event;
import com.hyperkani.common.GameObject;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScreenManager;
import com.hyperkani.common.screens.ScrollableScreenVertical;
import com.hyperkani.generated.AtlasAssets;

public class Shop extends ScrollableScreenVertical {

	/**
	 * Returns a fresh MainMenu on each call.
	 */
	@Override
	public Screen createNewDefaultParent() {
		return new MainMenu();
	}

	/**
	 * Background region used by every item panel that createShopItem builds.
	 */
	final AtlasAssets.GameAtlasRegion PANEL_BG = AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD;

	/**
	 * achButtonSize is 0.9 of screen width and is added to the start offset in initImpl;
	 * mYCurrentBottom is the scroll extent computed at the end of the constructor.
	 */
	float achButtonSize, mYCurrentBottom;
	float mCurrentAchievedLevelY; // The y value when the achieved level rectangle should be shown.

	/**
	 * Kept as a field so tap events and initAfterTransitionImpl can rewrite the balance; it is
	 * null until the constructor reaches its creation.
	 */
	GameObjectText mMoneyText;

	public Shop() {
		super(false);
		// Six MENU_BG sprites are chained vertically: menubg2 fills the screen at the bottom, each
		// later one sits TO_BOTTOM_OF the previous one, and menubgPre1 sits TO_TOP_OF menubg2, so
		// the background spans several screens; the layers alternate between -100 and -99.
		GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg2.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM, 
				AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		GameObjectSprite menubg3 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubg3.setLayout(new AlignLayout(menubg2, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, 
				AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		GameObjectSprite menubg4 = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubg4.setLayout(new AlignLayout(menubg3, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, 
				AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		GameObjectSprite menubg5 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubg5.setLayout(new AlignLayout(menubg4, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, 
				AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		GameObjectSprite menubgPre1 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true, this);
		menubgPre1.setLayout(new AlignLayout(menubg2, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_TOP_OF, 
				AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		GameObjectSprite menubgPost1 = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
		menubgPost1.setLayout(new AlignLayout(menubg5, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, 
				AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

		// Panels are picked from ShopItem.values() by index, so the declaration order of the enum
		// constants decides which item lands in which slot.
		ShopItem[] items = ShopItem.values();
		final float YOFFSET = 0.02f;
		achButtonSize = Values.width*0.9f;
		// Start offset for a panel with no anchor is 2% of screen height plus Assets.getAdSize();
		// on a 1280-high screen that is 25.6 plus the ad size.
		float yStartValueTop = (YOFFSET * Values.height) + Assets.getAdSize();

		// The top bar, title, coin and money label go through addFixedItem, while the panel
		// content is created with this screen as parent.
		GameObjectSprite topBar = new GameObjectSprite(AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD, 10).setLayout(new AlignLayout(
				AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TOP, 
				SizeAlign.FILL, SizeAlign.SpecifiedScreenPct(0.125f)));
		addFixedItem(topBar);

		GameObjectText titleText = GameObjectText.createSingleLine(
				"shoptitle", GameFont.ICE, null, 12, true, 0.9f);

		titleText.setLayout(new AlignLayout(menubg2, topBar,
				AlignLayout.HorizontalAlign.Left(0.05f),
				AlignLayout.VerticalAlign.CENTER,
				AlignLayout.SizeAlign.MANUAL,
				AlignLayout.SizeAlign.MANUAL));

		addFixedItem(titleText);

		// When this flag is set, tapping the title adds 10000 to the balance and redraws the
		// label.
		if (Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4) {
			titleText.setEvent(new Event() {
				@Override
				public void action() {
					Assets.player.setMoney(Assets.player.getMoney() + 10000);
					updateMoneyText(Assets.player);
				}
			});
		}

		GameObjectSprite fisukolikko = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 12).setLayout(
				new AlignLayout(null, titleText, 
						AlignLayout.HorizontalAlign.Right(0.05f), 
						AlignLayout.VerticalAlign.CENTER,
						AlignLayout.SizeAlign.MANUAL,
						AlignLayout.SizeAlign.MANUAL));
		// The coin is sized on its sprite to 1.35 times the title height, so a 40 px title gives a
		// 54 by 54 coin; setDirty follows that direct change.
		fisukolikko.mSprite.setSize(titleText.getBoundingRectangle().height*1.35f, titleText.getBoundingRectangle().height*1.35f);
		fisukolikko.setDirty();
		addFixedItem(fisukolikko);

		mMoneyText = GameObjectText.createSingleLine(
				String.valueOf(Assets.getCurrentPlayer().getMoney()),
				GameFont.ICE, null, 12, false, 0.7f);

		// The money label sits directly left of the coin with a 0.02 gap.
		mMoneyText.setLayoutDefault(
				fisukolikko,
				AlignLayout.HorizontalAlign.ToLeftOf(0.0f, 0.02f),
				AlignLayout.VerticalAlign.CENTER);

		addFixedItem(mMoneyText);

		// items[9] is centred below the title, then come four rows of two; each call returns the
		// panel that the next row anchors below.
		GameObject prevPanel = titleText;
		prevPanel = createShopItem(items[9], Assets.getCurrentPlayer(), prevPanel, yStartValueTop, Position.Center);
		prevPanel = createShopItemRow(items[0], items[1], Assets.getCurrentPlayer(), prevPanel, yStartValueTop);
		prevPanel = createShopItemRow(items[2], items[3], Assets.getCurrentPlayer(), prevPanel, yStartValueTop);
		prevPanel = createShopItemRow(items[4], items[5], Assets.getCurrentPlayer(), prevPanel, yStartValueTop);
		prevPanel = createShopItemRow(items[6], items[7], Assets.getCurrentPlayer(), prevPanel, yStartValueTop);
		// Relayout makes the last panel's rectangle current before it is read; its y is taken as
		// absolute, so y -900 on a 1280-high screen gives 900 + 25.6 = 925.6.
		prevPanel.relayoutIfNeeded();
		mYCurrentBottom = Math.abs(prevPanel.getBoundingRectangle().y) + (Values.height*YOFFSET);
	}

	enum Position {
		Left,
		Right,
		Center
	}

	/**
	 * Both panels anchor to the same prevPanel, so they share a vertical position; only the right
	 * one is returned as the anchor for the next row.
	 */
	private GameObjectSprite createShopItemRow(ShopItem item1, ShopItem item2, Player player, GameObject prevPanel, float yStartValueTop) {
		createShopItem(item1, player, prevPanel, yStartValueTop, Position.Left);
		return createShopItem(item2, player, prevPanel, yStartValueTop, Position.Right);
	}

	private GameObjectSprite createShopItem(final ShopItem item, final Player player, final GameObject prevPanel,
			float yStartValueTop, Position position) {
		// The amount is read once here; later changes reach the label only through
		// updateItemAmountText.
		final int currentAmount = player.getPowerupAmount(item);
		final GameObjectSprite panel = new GameObjectSprite(PANEL_BG, 0, this);
		final float paddingpct = 0.02f;
		final float contentwidthpct = 0.46f;
		final float titleHeight = 0.05f;
		// With a 0.02 inset on each side, two 0.46-wide panels cover 0.96 of the width, leaving a
		// 0.04 gap between a Left and Right pair.
		if(prevPanel != null) {
			if(position == Position.Left) {
				panel.setLayout(new AlignLayout(
						null, prevPanel, 
						AlignLayout.HorizontalAlign.Left(paddingpct), 
						AlignLayout.VerticalAlign.ToBottomOf(titleHeight, 0.f),
						SizeAlign.SpecifiedScreenPct(contentwidthpct),
						SizeAlign.KeepRatio(2.0f)));
			}
			else if(position == Position.Right) {
				panel.setLayout(new AlignLayout(
						null, prevPanel, 
						AlignLayout.HorizontalAlign.Right(paddingpct), 
						AlignLayout.VerticalAlign.ToBottomOf(titleHeight, 0.f),
						SizeAlign.SpecifiedScreenPct(contentwidthpct),
						SizeAlign.KeepRatio(2.0f)));
			}
			else {
				panel.setLayout(new AlignLayout(
						null, prevPanel, 
						AlignLayout.HorizontalAlign.CENTER, 
						AlignLayout.VerticalAlign.ToBottomOf(titleHeight, 0.f),
						SizeAlign.SpecifiedScreenPct(contentwidthpct),
						SizeAlign.KeepRatio(2.0f)));
			}
		}
		else {
			// With no anchor the panel is placed yStartValueTop pixels from the top at 90% width;
			// the constructor always passes an anchor.
			panel.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.TopPx(yStartValueTop), 
					AlignLayout.SizeAlign.SpecifiedScreenPct(0.90f), AlignLayout.SizeAlign.KEEPRATIO));
		}

		final String currentAmountStr = String.valueOf(currentAmount);
		// Created before the branch so every panel gets a count label; for GetMoreMoney it is
		// removed again below.
		final GameObjectText scoreText = GameObjectText.createSingleLine(currentAmountStr, GameFont.ICE, this, 2, false, 0.7f);

		// Texts
		final GameObjectText titleText = GameObjectText.createSingleLine(item.getNameText(), GameFont.BLACK, this, 2, false, 0.45f);
		titleText.setLayout(new AlignLayout(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Top(0.02f), AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));

		// Image
		final GameObjectSprite icon = new GameObjectSprite(item.mReg, 1, this).setLayout(
				new AlignLayout(panel, titleText, AlignLayout.HorizontalAlign.Right(0.01f), 
						AlignLayout.VerticalAlign.ToBottomOf(0.01f, 0.0f), AlignLayout.SizeAlign.SpecifiedPct(0.40f), SizeAlign.KEEPRATIO));

		// Cost
		if(!item.equals(ShopItem.GetMoreMoney)) {
			// Paid items show the owned count at bottom left and the price with a coin at bottom
			// right; GetMoreMoney shows neither.
			scoreText.setLayout(new AlignLayout(panel, 
							panel, 
							AlignLayout.HorizontalAlign.Left(0.05f),
							AlignLayout.VerticalAlign.Bottom(0.025f),
							AlignLayout.SizeAlign.MANUAL, 
							AlignLayout.SizeAlign.MANUAL));
			
			final String priceStr = String.valueOf(item.mPrice);
			final GameObjectText priceText = GameObjectText.createSingleLine(
					priceStr,
					GameFont.ICE, this, 2, false, 0.60f)
					.setLayoutDefault(
							panel,
							AlignLayout.HorizontalAlign.Right(0.1f),
							AlignLayout.VerticalAlign.Bottom(0.025f));
							
			new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 2, this).setLayout(
					new AlignLayout(priceText, priceText, AlignLayout.HorizontalAlign.ToRightOf(0.001f, 0.f),
							AlignLayout.VerticalAlign.CENTER, SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(1.5f)));
		}
		else {
			// GetMoreMoney has no owned count, so its label is taken off the layer.
			scoreText.removeFromLayer();
		}

		// Both must be laid out before their widths are read; a 331 px panel with a 132 px icon
		// gives a margin of 26.5 and a wrapwidth of 331 - 132 - 26.5 = 172.5.
		panel.relayoutIfNeeded();
		icon.relayoutIfNeeded();
		float margin = panel.getBoundingRectangle().width * 0.08f;
		float wrapwidth = (panel.getBoundingRectangle().width - icon.getBoundingRectangle().width) - margin;

		// Smaller2's description is drawn at scale 0.10 instead of 0.27, with the same wrap width.
		if (item == ShopItem.Smaller2) {
			GameObjectText.createWrapped(item.getDescriptionText(), GameFont.BLACK, wrapwidth, this, 2, false, 0.10f).
					setLayoutDefault(panel, titleText, AlignLayout.HorizontalAlign.Left(0.02f), AlignLayout.VerticalAlign.ToBottomOf(0.02f, 0.0f));
		}
		else {
			GameObjectText.createWrapped(item.getDescriptionText(), GameFont.BLACK, wrapwidth, this, 2, false, 0.27f).
					setLayoutDefault(panel, titleText, AlignLayout.HorizontalAlign.Left(0.02f), AlignLayout.VerticalAlign.ToBottomOf(0.02f, 0.0f));
		}

		// One of three states is chosen: an owned Adfree shows an enabled mark, a locked item gets
		// an overlay, and otherwise the panel is tappable; the first two set no event, so those
		// panels ignore taps.
		if (item.equals(ShopItem.Adfree) && player.getPowerupAmount(item) > 0) {
			// Add enabled mark instead
			new GameObjectSprite(AtlasAssets.GameAtlasRegion.ENABLED, 1000, this).setLayout(
					new AlignLayout(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER, 
							SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(0.6f)));
		}
		else if (!item.isUnlocked()) {
			final GameObjectSprite fade = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FADEOUT, 999, this).setLayout(
					new AlignLayout(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER, 
							SizeAlign.SpecifiedPct(0.98f), SizeAlign.SpecifiedPct(0.97f)));
			// Alpha 0.75 lets the panel show faintly through the overlay.
			fade.mSprite.setColor(1.0f, 1.0f, 1.0f, 0.75f);
			new GameObjectSprite(AtlasAssets.GameAtlasRegion.LOCKGRAPHIC, 1000, this).setLayout(
					new AlignLayout(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Top(0.02f), 
							SizeAlign.KEEPRATIO, SizeAlign.SpecifiedPct(0.6f)));

			// Set lock text.
			final String lockstr = Values.getText("itemlock").replace("%s", String.valueOf(item.mWorldWhereOpens));
			// Every "%s" in the itemlock text is replaced with the item's mWorldWhereOpens value.
			GameObjectText.createMultiLine(lockstr, GameFont.ICE, this, 1001, false, BitmapFont.HAlignment.CENTER, 0.4f).
					setLayoutDefault(
							panel,
							AlignLayout.HorizontalAlign.CENTER,
							AlignLayout.VerticalAlign.Bottom(0.03f));
		}
		else {
			if (item.equals(ShopItem.GetMoreMoney)) {
				// Set clickEvent to open the money screen.
				final Event evt = new Event() {
					@Override
					public void action() {
						// Opens GetMoney as a sub screen; initAfterTransitionImpl rewrites the
						// balance after transitions.
						ScreenManager.ScreenManager.transitionToSubScreen(new GetMoney());
					}					
				};
				
				panel.setEvent(evt);
			}
			else {
				scoreText.relayoutIfNeeded();

				// Set clickEvent to buy playerupgrades
				final Event evt = new Event() {
					@Override
					public void action() {
						// The closure keeps this panel's own scoreText, so a purchase updates only
						// the count on the tapped panel.
						tryBuyItem(player, item, scoreText);
					}
				};
				panel.setEvent(evt);
			}
		}

		return panel;
	}

	private void tryBuyItem(Player player, ShopItem item, GameObjectText scoreText) {
		// buyPowerup alone decides success; on false only the notice is shown and no label
		// changes.
		if (player.buyPowerup(item)) {
			// Success!
			Assets.showNotify(Values.getText("thankyou"));

			// Decrease money UI
			updateMoneyText(player);

			// Increase item amount
			updateItemAmountText(player, item, scoreText);
		}
		else {
			// Not enough money
			Assets.showNotify(Values.getText("notenoughmoney"));
		}
	}

	private void updateItemAmountText(Player player, ShopItem item,
			GameObjectText scoreText) {
		// A null label is skipped, so calls without a count label do nothing.
		if (scoreText != null) {
			scoreText.setNewText(String.valueOf(player.getPowerupAmount(item)));
		}
	}

	private void updateMoneyText(Player player) {
		// The null check covers calls made before mMoneyText is created.
		if (mMoneyText != null) {
			mMoneyText.setNewText(String.valueOf(player.getMoney()));
		}
	}

	@Override
	public void dispose() {
		mSpriteBatch.dispose();
	}

	/**
	 * A positive offset is clamped to 0, and a negative one becomes its magnitude plus
	 * achButtonSize, so -200 with achButtonSize 648 becomes 848; zero stays 0.
	 */
	@Override
	protected void initImpl() {
		// Positive values are clamped to the top
		if (mCurrentAchievedLevelY > 0) {
			mCurrentAchievedLevelY = 0;
		}

		// Start screen below its button
		if (mCurrentAchievedLevelY < 0) {
			mCurrentAchievedLevelY = - (mCurrentAchievedLevelY) + achButtonSize;
		}

		float yStartPos = mCurrentAchievedLevelY;
		// The scroll range runs from 0 to mYCurrentBottom and starts at yStartPos.
		super.initScrollable(0.0f, mYCurrentBottom, yStartPos);
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void handleMenuPress() {
	}

	static Float mLastYPos = null;

	@Override
	protected void initAfterTransitionImpl() {
		super.initAfterTransitionImpl();
		// Rewrites the balance each time a transition to this screen completes.
		updateMoneyText(Assets.player);
	}

	@Override
	public void resume() {
		super.resume();
		// resume starts the shop music, and pause stops every track.
		SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
	}

	@Override
	public void pause() {
		SoundManager.stopAllMusicStatic();
	}

}
