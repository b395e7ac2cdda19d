/*
 * A callback with no arguments; Screen runs a tapped object's event through it.
 */
package com.hyperkani.common;

public interface Event {
    void action();
}
