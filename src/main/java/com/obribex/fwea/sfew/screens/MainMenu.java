/*
 * Builds the main menu: four stacked buttons for play, shop, achievements and quit, plus the
 * player's money and total stars in the top corners. Its static createButton and createIcon
 * helpers also lay out the world, level and status icons of ChooseLevel. Quit and back both call
 * Assets.dispose(true), and resume and pause start and stop the menu music and banner.
 */
package com.obribex.fwea.sfew.screens;

import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.SoundManager;
import com.hyperkani.common.Event;
import com.hyperkani.common.GameObject;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScreenManager;
import com.hyperkani.generated.AtlasAssets;

/**
 * Play, Shop, Achievements and Quit, with the player's money and stars. Back quits too.
 */
public class MainMenu extends Screen {

    public MainMenu() {
        new GameObjectSprite(GameTexture.MENU_BG, -100, this).setLayout(new AlignLayout(HorizontalAlign.LEFT,
                VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
        // Rows 0 to 3 place the buttons at Top(0.25), Top(0.36), Top(0.47) and Top(0.58).
        createButton(this, Values.getText("play"), 0, new Event() {
            @Override
            public void action() {
                ScreenManager.ScreenManager.transitionToSubScreen(new ChooseLevel(null));
            }
        });
        createButton(this, Values.getText("shop"), 1, new Event() {
            @Override
            public void action() {
                ScreenManager.ScreenManager.transitionToSubScreen(new Shop());
            }
        });
        createButton(this, Values.getText("achievements"), 2, new Event() {
            @Override
            public void action() {
                ScreenManager.ScreenManager.transitionToSubScreen(new Achievements());
            }
        });
        createButton(this, Values.getText("quit"), 3, new Event() {
            @Override
            public void action() {
                // Quit uses the same path as back, so both end up in Assets.dispose(true).
                goBack();
            }
        });
        // The coin sits top left and the money value to its right; the star sits 0.2 from the
        // right with the total stars to its right.
        GameObjectSprite coin = createIcon(this, AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, null,
                HorizontalAlign.Left(0.05f), VerticalAlign.Top(0.05f));
        // Money and stars are read once when the menu is built; this class does not refresh them
        // later.
        GameObjectText.createSingleLine(String.valueOf(Assets.player.getMoney()), GameFont.ICE, this, 2, false, 0.7f)
                .setLayoutDefault(coin, HorizontalAlign.ToRightOf(0.02f, 0), VerticalAlign.CENTER);
        GameObjectSprite star = createIcon(this, AtlasAssets.GameAtlasRegion.STAR, null,
                HorizontalAlign.Right(0.2f), VerticalAlign.Top(0.05f));
        GameObjectText.createSingleLine(String.valueOf(Assets.player.getTotalStars()), GameFont.ICE, this, 2, false,
                0.7f).setLayoutDefault(star, HorizontalAlign.ToRightOf(0.02f, 0), VerticalAlign.CENTER);
    }

    /**
     * A button with its word on it, row rows down from the top third of the screen.
     */
    static GameObjectSprite createButton(Screen screen, String text, int row, Event event) {
        // Row r sits at Top(0.25 + r * 0.11), so seven rows reach Top(0.91); the width is 60
        // percent of the screen and the height keeps the image ratio.
        GameObjectSprite button = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTON, 1, screen).setLayout(
                new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.Top(0.25f + row * 0.11f),
                        SizeAlign.SpecifiedScreenPct(0.6f), SizeAlign.KEEPRATIO));
        // A null event leaves the button without action, which is how ChooseLevel shows locked
        // entries.
        button.setEvent(event);
        GameObjectText.createSingleLine(text, GameFont.ICE, screen, 2, false, 0.6f).setLayoutDefault(button,
                HorizontalAlign.CENTER, VerticalAlign.CENTER);
        return button;
    }

    /**
     * A square icon a twelfth of the screen wide.
     */
    static GameObjectSprite createIcon(Screen screen, AtlasAssets.GameAtlasRegion region, GameObject ref,
            HorizontalAlign h, VerticalAlign v) {
        // Layer 3 puts icons over buttons on layer 1 and their text on layer 2, and ref makes h
        // and v relative to that object instead of the screen when it is not null.
        return new GameObjectSprite(region, 3, screen).setLayout(new AlignLayout(ref, h, v,
                SizeAlign.SpecifiedScreenPct(0.08f), SizeAlign.KEEPRATIO));
    }

    @Override
    public void goBack() {
        // Back here does not move to a parent screen; it hands over to Assets.dispose(true).
        Assets.dispose(true);
    }

    @Override
    public void resume() {
        super.resume();
        Assets.showAdsBanner();
        // Music starts on each resume, and pause stops every track through the sound manager.
        SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
    }

    @Override
    public void pause() {
        SoundManager.stopAllMusicStatic();
    }
}
