/*
 * Defines each purchasable shop item as an enum constant with fixed data: record ID, atlas region,
 * text key base, price, duration, effect factor, powerup kind and the world whose opening unlocks
 * it. Display texts come from Values on first use and are cached per constant. Whether an item is
 * unlocked is checked against the global Assets.player's opened worlds.
 */
package com.obribex.fwea.sfew.model;

import com.obribex.fwea.sfew.Assets;
import com.hyperkani.common.Values;
import com.hyperkani.generated.AtlasAssets;

public enum ShopItem {

  /**
   * Argument order follows the constructor. For example, Slowdown has record ID 100, costs 200,
   * lasts 10 s with factor 0.6 and unlocks with world 1. Adfree and GetMoreMoney have no powerup
   * kind and a duration of -1.
   */
  Slowdown(100, AtlasAssets.GameAtlasRegion.POWERUPSLOWDOWN,
      "puslowdown", 200, 10f, 0.6f, Powerup.Slowdown, 1), Slowdown2(110, AtlasAssets.GameAtlasRegion.POWERUPSUPERSLOW,
          "puslowdown2", 500, 15f, 0.4f, Powerup.Slowdown, 3), Smaller(101,
              AtlasAssets.GameAtlasRegion.POWERUPMINIMIZE, "pusmaller", 400, 5f, 0.6f, Powerup.Smaller, 2), Smaller2(111,
                  AtlasAssets.GameAtlasRegion.POWERUPSUPERSHRINK, "pusmaller2", 700, 10f, 0.4f, Powerup.Smaller, 4), FreezeSeals(
                      103, AtlasAssets.GameAtlasRegion.POWERUPFREEZE,
                      "pufreezeseals", 500, 5f, 1f, Powerup.FreezeSeals, 2), FreezeSeals2(113,
                          AtlasAssets.GameAtlasRegion.POWERUPSUPERFREEZE, "pufreezeseals2", 1300, 10f, 5f, Powerup.FreezeSeals,
                          4), FollowFish(102, AtlasAssets.GameAtlasRegion.POWERUPSMALLFISH,
                              "pufish", 1000, 5f, 3f, Powerup.FollowFish, 5), FollowFish2(112,
                                  AtlasAssets.GameAtlasRegion.POWERUPFISH, "pufish2", 2000, 7f, 5f, Powerup.FollowFish,
                                  6), Adfree(104, AtlasAssets.GameAtlasRegion.ADFREE1, "puadfree", 5000, -1f,
                                      0f, null, 1), GetMoreMoney(105, AtlasAssets.GameAtlasRegion.GETMONEY,
                                          "pumoremoney", -1, -1f, 0f, null, 1);

  /**
   * Powerups that can be bought within the game
   */
  public enum Powerup {
    /**
     * Two shop tiers map to each kind, e.g. Slowdown and Slowdown2 both apply Slowdown.
     */
    Slowdown, Smaller, FollowFish, FreezeSeals
  }

  public final String mNameInXML;
  public final String mDescriptionInXML;
  private String mNameText;
  private String mDescText;

  /**
   * Looked up once and kept in the constant; later calls return the cached string.
   */
  public String getNameText() {
    if (mNameText == null) {
      mNameText = Values.getText(this.mNameInXML);
    }
    return mNameText;
  }

  public String getDescriptionText() {
    if (mDescText == null) {
      mDescText = Values.getText(this.mDescriptionInXML);
    }
    return mDescText;
  }

  public final int mWorldWhereOpens;

  /**
   * Depends on the shared Assets.player, so it reflects whichever player is current.
   */
  public boolean isUnlocked() {
    return Assets.player.isWorldOpened(mWorldWhereOpens);
  }

  /**
   * ID of the item in the player's records
   */
  public final int mIdInFile;
  public final AtlasAssets.GameAtlasRegion mReg;
  public final String mName;
  public final int mPrice;
  public final float mDurationInS;
  public final float mFactor;
  public final Powerup mPowerupType;

  /**
   * Text keys are derived from the name, e.g. "puslowdown" gives "puslowdown_name" and
   * "puslowdown_description".
   */
  ShopItem(int idInFile, AtlasAssets.GameAtlasRegion reg, String name, int price, float durationInS,
      float factor, Powerup powerupType, int worldWhereOpens) {
    mWorldWhereOpens = worldWhereOpens;
    mPowerupType = powerupType;
    mDurationInS = durationInS;
    mIdInFile = idInFile;
    mReg = reg;
    mName = name;
    mPrice = price;
    mFactor = factor;
    mNameInXML = mName + "_name";
    mDescriptionInXML = mName + "_description";

  }

}
