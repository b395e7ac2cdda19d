/*
 * Platform services the shared code calls: exit, links, toasts, device id and rewards.
 */
package com.hyperkani.common.interfaces;

public interface IEngine {
    void checkForRewardsIfNeeded();

    void exit();

    Object getAndroidApplicationAsObject();

    void goToURL(String address);

    String getUDID();

    void showToast(String toastMessage);
}
