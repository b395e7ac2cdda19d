/*
 * Ad display calls; offer requests report back through the given IOfferUser.
 */
package com.hyperkani.common.ads;

public interface IFlurryAds {
    void showBanner(int position);

    void showFullScreen();

    void hideBanner();

    void getOffers(IOfferUser user);

    void goToOffer(IOfferUser user);
}
