/*
 * Queues the sounds asked for during a frame and plays each one once when playSoundsFromThisFrame
 * is called. The static field holds the most recently made instance.
 */
package com.hyperkani.common;

import com.badlogic.gdx.audio.Sound;

import java.util.LinkedHashSet;

/**
 * Sounds asked for during a frame are played once at its end.
 */
public class CommonSoundManager {
    public static CommonSoundManager commonSoundManager;
    /**
     * As a set it drops repeated requests, and being linked it plays sounds in the order they were
     * first asked for.
     */
    private final LinkedHashSet<Sound> mSoundsThisFrame = new LinkedHashSet<Sound>();

    public CommonSoundManager() {
        commonSoundManager = this;
    }

    public synchronized void playSound(Sound sound) {
        mSoundsThisFrame.add(sound);
    }

    public synchronized void playSoundsFromThisFrame() {
        for (Sound sound : mSoundsThisFrame) {
            sound.play();
        }
        mSoundsThisFrame.clear();
    }
}
