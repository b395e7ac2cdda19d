package com.hyperkani.common.ads;

/**
 * A screen that asks the ad service for offers and is told what came back.
 */
public interface IOfferUser {
    void offersReceived(int amount);
}
