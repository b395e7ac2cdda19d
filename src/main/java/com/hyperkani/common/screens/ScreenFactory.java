/*
 * Subclasses build a Screen on demand; ScreenManager asks one for its first screen.
 */
package com.hyperkani.common.screens;

public abstract class ScreenFactory {
    public abstract Screen createScreen();
}
