/*
 * Stand-in for the Fenriro AR SDK (com.fenriro.sdk), whose native renderer library no registry
 * serves. An effect player listener.
 */
package com.fenriro.sdk.effect_player;

public interface ErrorListener {
}
