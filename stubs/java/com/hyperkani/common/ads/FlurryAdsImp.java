package com.hyperkani.common.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * STAND-IN for the ad service (banner, fullscreen ads, offers). It shows nothing, logs each
 * request, and hands back no offers.
 */
public class FlurryAdsImp implements IFlurryAds {
    private final String mAdSpace;

    public FlurryAdsImp(Activity activity, ViewGroup layout, String adSpace) {
        mAdSpace = adSpace;
    }

    private void log(String request) {
        Log.i("FlurryAdsImp", mAdSpace + ": " + request + " (stand-in: nothing shown)");
    }

    @Override
    public void showBanner(int position) {
        log("showBanner " + position);
    }

    @Override
    public void showFullScreen() {
        log("showFullScreen");
    }

    @Override
    public void hideBanner() {
        log("hideBanner");
    }

    @Override
    public void getOffers(IOfferUser user) {
        log("getOffers");
        user.offersReceived(0);
    }

    @Override
    public void goToOffer(IOfferUser user) {
        log("goToOffer");
    }
}
