/*
 * SoundManager holds play requests until the frame's flush, plays a sound asked for twice only
 * once, and empties its queue afterwards.
 */
package com.obribex.fwea.sfew;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.audio.Sound;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class SoundManagerTest extends GameTest {

    @Test
    public void aSoundAskedTwiceInAFramePlaysOnceAtItsEnd() {
        final int[] plays = {0};
        // Counts play calls. equals answers by identity as a real boolean, since a null could not
        // be unboxed. Long and int results are 0.
        Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("play")) {
                        plays[0]++;
                    }
                    if (m.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    return m.getReturnType() == long.class ? (Object) 0L : m.getReturnType() == int.class ? (Object) 0 : null;
                });
        // The constructor sets the static commonSoundManager used below.
        new SoundManager();
        SoundManager.commonSoundManager.playSound(sound);
        SoundManager.commonSoundManager.playSound(sound);
        assertEquals(0, plays[0]);
        SoundManager.commonSoundManager.playSoundsFromThisFrame();
        assertEquals(1, plays[0]);
        SoundManager.commonSoundManager.playSoundsFromThisFrame();
        assertEquals(1, plays[0]);
    }
}
