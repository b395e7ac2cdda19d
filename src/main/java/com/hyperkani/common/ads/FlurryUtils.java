package com.hyperkani.common.ads;

public class FlurryUtils {
    /**
     * A paid offer the reward server reports; appPrice is the price as text.
     */
    public static class RewardTransaction {
        public String appPrice;
    }
}
