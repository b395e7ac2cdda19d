/*
 * Each music track and sound effect is an enum constant holding its file name and, once created,
 * its libGDX audio object. Music is created on its first play() and loops. Sounds stay silent
 * until LoadSounds has created them. stop keeps the objects for reuse, while dispose frees them
 * and nulls the field so they can be created again.
 */
package com.obribex.fwea.sfew;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.hyperkani.common.CommonSoundManager;

/**
 * The game's music and sounds. Sounds played during a frame go out once at its end.
 */
public class SoundManager extends CommonSoundManager {

    public enum GameMusic {
        SLICE_ICE_MUSIC("music/sliceice.wav");

        private final String mFileName;
        private Music mMusic;

        GameMusic(String fileName) {
            mFileName = fileName;
        }

        public void play() {
            if (mMusic == null) {
                mMusic = Gdx.audio.newMusic(Gdx.files.internal("data/" + mFileName));
                // Set once at creation, so the track repeats until stop() or dispose().
                mMusic.setLooping(true);
            }
            // A second play() while the track runs neither restarts it nor logs again.
            if (!mMusic.isPlaying()) {
                mMusic.play();
                Assets.log("Music started: " + name());
            }
        }

        public void stop() {
            if (mMusic != null) {
                mMusic.stop();
            }
        }

        public void dispose() {
            if (mMusic != null) {
                mMusic.dispose();
                mMusic = null;
            }
        }
    }

    public enum GameSound {
        SLICE("sounds/slice.wav"),
        SPLASH("sounds/splash.wav"),
        EXPLOSION("sounds/explosion.wav");

        private final String mFileName;
        private Sound mSound;

        GameSound(String fileName) {
            mFileName = fileName;
        }

        public void play() {
            // Does nothing before LoadSounds has created the sound, or after dispose().
            if (mSound != null) {
                commonSoundManager.playSound(mSound);
            }
        }

        public void dispose() {
            if (mSound != null) {
                mSound.dispose();
                mSound = null;
            }
        }
    }

    public static void LoadSounds() {
        for (GameSound s : GameSound.values()) {
            // Only sounds not yet loaded are created, so a repeat call keeps the existing objects.
            if (s.mSound == null) {
                s.mSound = Gdx.audio.newSound(Gdx.files.internal("data/" + s.mFileName));
            }
        }
    }

    public static void stopAllMusicStatic() {
        for (GameMusic m : GameMusic.values()) {
            // Stops each track without disposing it, so a later play() reuses the same object.
            m.stop();
        }
    }
}
