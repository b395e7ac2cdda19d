/*
 * Receives a reward transaction to apply; its price arrives as text.
 */
package com.hyperkani.common.interfaces;

import com.hyperkani.common.ads.FlurryUtils;

public interface IPlayer {
    void acceptReward(FlurryUtils.RewardTransaction rewardToAccept);
}
