/*
 * Action that enables the given view again when invoked.
 */
package app.companion2

import android.view.View

class EnableViewAction(val view: View) : Function0<Unit> {

    override fun invoke() {
        view.isEnabled = true
    }

}
