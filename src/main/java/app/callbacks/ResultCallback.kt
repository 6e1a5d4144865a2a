/*
 * Declares an optional Koin scope together with a release hook.
 */
package app.callbacks

import org.koin.core.scope.Scope

interface ResultCallback {
    val scope: Scope?

    fun release()
}
