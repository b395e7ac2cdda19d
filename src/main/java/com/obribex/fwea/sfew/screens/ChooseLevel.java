/*
 * Builds a menu of buttons, one per world or one per level of a given world, each with its stars
 * and a lock when closed. The open and star state is read from the shared player once, when the
 * screen is constructed. A world button opens a new ChooseLevel for that world. A level button
 * sets the model's level and opens InGame, and back walks from levels to worlds to the main menu.
 */
package com.obribex.fwea.sfew.screens;

import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.model.Model;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.model.World;
import com.hyperkani.common.Event;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScreenManager;
import com.hyperkani.generated.AtlasAssets.GameAtlasRegion;

/**
 * Without a world: the worlds with their stars and locks. With one: its levels with their stars
 * and locks. A locked button has no event, so a tap on it does nothing.
 */
public class ChooseLevel extends Screen {
    private final World mWorld;

    public ChooseLevel(final World world) {
        mWorld = world;
        Player player = Assets.player;
        new GameObjectSprite(GameTexture.MENU_BG, -100, this).setLayout(new AlignLayout(HorizontalAlign.LEFT,
                VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
        // The localized title has its %s replaced by the world number, for example "3" for World3.
        String title = world == null ? Values.getText("chooseworld")
                : Values.getText("chooselevel").replace("%s", String.valueOf(world.mWorldNo));
        GameObjectText.createSingleLine(title, GameFont.ICE, this, 2, false, 0.9f).setLayout(new AlignLayout(
                HorizontalAlign.CENTER, VerticalAlign.Top(0.1f), SizeAlign.MANUAL, SizeAlign.MANUAL));
        if (world == null) {
            for (final World w : World.values()) {
                boolean open = player.isWorldOpened(w.mWorldNo);
                // The world number minus one is the button row, so World1 sits on row 0 at the
                // top.
                GameObjectSprite button = MainMenu.createButton(this,
                        Values.getText("world").replace("%s", String.valueOf(w.mWorldNo)), w.mWorldNo - 1,
                        !open ? null : new Event() {
                            @Override
                            public void action() {
                                ScreenManager.ScreenManager.transitionToSubScreen(new ChooseLevel(w));
                            }
                        });
                // Shows stars earned against the maximum, for example "4/9", since each world
                // allows three stars on each of its three levels.
                addStatus(button, open, player.getAmountOfStarsOfWorld(w) + "/" + w.getMaxAmountOfStars());
            }
        } else {
            // Levels run from 1 to 3 here, matching what getRealLevelNo expects.
            for (int i = 1; i <= world.getAmountOfLevels(); i++) {
                final int level = i;
                boolean open = player.isLevelOpened(world, level);
                GameObjectSprite button = MainMenu.createButton(this,
                        Values.getText("level").replace("%s", String.valueOf(level)), level - 1,
                        !open ? null : new Event() {
                            @Override
                            public void action() {
                                // This must run before new InGame(), whose constructor reads
                                // Model.getLevel(); World2 level 1 sets level 4.
                                Model.setLevel(world.getRealLevelNo(level));
                                ScreenManager.ScreenManager.transitionToSubScreen(new InGame());
                            }
                        });
                int stars = player.getCurrentAmountOfStars(world, level);
                // Star icons appear only on open levels, placed right to left at 0.05, 0.17 and
                // 0.29 from the right edge; with 2 stars the two rightmost are filled and the
                // leftmost is empty.
                for (int s = 0; s < 3 && open; s++) {
                    MainMenu.createIcon(this, s < stars ? GameAtlasRegion.STAR : GameAtlasRegion.STAREMPTY, button,
                            HorizontalAlign.Right(0.05f + s * 0.12f), VerticalAlign.CENTER);
                }
                // A null text means an open level gets no extra label beyond its stars, while a
                // closed one still gets the lock.
                addStatus(button, open, null);
            }
        }
    }

    /**
     * A lock on a closed button, or the given text at the right end of an open one.
     */
    private void addStatus(GameObjectSprite button, boolean open, String text) {
        if (!open) {
            MainMenu.createIcon(this, GameAtlasRegion.LOCKGRAPHIC, button, HorizontalAlign.Right(0.05f),
                    VerticalAlign.CENTER);
        } else if (text != null) {
            GameObjectText.createSingleLine(text, GameFont.ICE, this, 3, false, 0.5f).setLayoutDefault(button,
                    HorizontalAlign.Right(0.05f), VerticalAlign.CENTER);
        }
    }

    @Override
    public Screen createNewDefaultParent() {
        // Back from a world's levels returns to the world list, and back from the world list
        // returns to the main menu.
        return mWorld == null ? new MainMenu() : new ChooseLevel(null);
    }

    @Override
    public void resume() {
        super.resume();
        Assets.showAdsBanner();
    }
}
