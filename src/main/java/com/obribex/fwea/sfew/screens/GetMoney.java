/*
 * Asks the ad service for offers after the screen has transitioned in and shows a loading message
 * until an answer comes. The answer may arrive through offersReceived on another thread, so it is
 * stored in a volatile field and turned into on-screen objects on the next update. With one or
 * more offers, a tappable offer image and text appear; with zero offers, only a no-offers text.
 * Back leads to the shop.
 */
package com.obribex.fwea.sfew.screens;

import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameFont;
import com.obribex.fwea.sfew.GameTexture;
import com.hyperkani.common.Event;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.GameObjectText;
import com.hyperkani.common.Values;
import com.hyperkani.common.ads.IOfferUser;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;
import com.hyperkani.common.screens.Screen;

/**
 * Asks the ad service for offers and shows what comes back: an offer to tap, or that there is
 * none. The answer may come from another thread, so it is shown on the next update.
 */
public class GetMoney extends Screen implements IOfferUser {
    /**
     * A value of -1 means no answer yet; any value of 0 or more is the offer count. It is volatile
     * so that update sees a write made from another thread.
     */
    private volatile int mOffersReceived = -1;
    /**
     * Set once the answer is shown, so the update loop builds the result objects a single time.
     */
    private boolean mShown;

    public GetMoney() {
        new GameObjectSprite(GameTexture.MENU_BG, -100, this).setLayout(new AlignLayout(HorizontalAlign.LEFT,
                VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.FILL));
        GameObjectText.createSingleLine("getmoney", GameFont.ICE, this, 2, true, 0.9f).setLayout(new AlignLayout(
                HorizontalAlign.CENTER, VerticalAlign.Top(0.1f), SizeAlign.MANUAL, SizeAlign.MANUAL));
    }

    @Override
    protected void initAfterTransitionImpl() {
        // The loading message goes up before the request is made, so it is on screen even if the
        // answer comes back at once.
        Assets.showLoading(Values.getText("loadingoffers"));
        Assets.getOffers(this);
    }

    @Override
    public void offersReceived(int amount) {
        mOffersReceived = amount;
    }

    @Override
    public void update() {
        if (!mShown && mOffersReceived >= 0) {
            mShown = true;
            Assets.hideLoading();
            // Zero offers is a valid answer: the loading message still hides and only the
            // "nooffers" text is added.
            boolean any = mOffersReceived > 0;
            if (any) {
                new GameObjectSprite(GameTexture.FLURRYTEST, 1, this).setLayout(new AlignLayout(
                        HorizontalAlign.CENTER, VerticalAlign.CENTER, SizeAlign.SpecifiedScreenPct(0.5f),
                        SizeAlign.KeepRatio(1f))).setEvent(new Event() {
                            @Override
                            public void action() {
                                // The screen passes itself, so later offer results come back
                                // through offersReceived on this screen.
                                Assets.goToOffer(GetMoney.this);
                            }
                        });
            }
            GameObjectText.createSingleLine(any ? "offer" : "nooffers", GameFont.ICE, this, 2, true, 0.6f)
                    .setLayout(new AlignLayout(HorizontalAlign.CENTER, VerticalAlign.Top(0.25f), SizeAlign.MANUAL,
                            SizeAlign.MANUAL));
        }
    }

    @Override
    public Screen createNewDefaultParent() {
        // Back from this screen goes to the shop rather than to the screen it was opened from.
        return new Shop();
    }
}
