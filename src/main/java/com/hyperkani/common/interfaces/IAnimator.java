/*
 * Animates a sprite: startAnim binds the target, and update runs on each sprite update.
 */
package com.hyperkani.common.interfaces;

import com.hyperkani.common.GameObjectSprite;

public interface IAnimator {
    void update();

    void startAnim(GameObjectSprite target);

    boolean isFinished();
}
