package app.callbacks

import g70.e_2

/**
 * Implementers expose an optional scope and must free what they hold in release().
 */
interface ResultCallback {
    val scope: e_2?

    fun release()
}
