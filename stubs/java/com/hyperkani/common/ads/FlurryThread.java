package com.hyperkani.common.ads;

import com.hyperkani.common.Values;
import com.hyperkani.common.interfaces.IPlayer;

/**
 * STAND-IN for the reward server. It always answers that nothing is left unrewarded, so it never
 * pays a reward.
 */
public class FlurryThread {
    private final String mUdid;

    public FlurryThread(String udid, String appTag, String secret) {
        mUdid = udid;
    }

    public void checkForUnrewardedTransactions(IPlayer player) {
        Values.log("Reward server stand-in: no unrewarded transactions for " + mUdid);
    }
}
