/*
 * A listener counts as enabled exactly when its base node is attached.
 */
package app.observer

fun ObserverStateListener.isEnabled(): Boolean {
    return baseNode().attached
}
