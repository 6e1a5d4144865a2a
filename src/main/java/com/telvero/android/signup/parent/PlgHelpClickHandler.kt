/*
 * Serves as a string callback that ignores its argument and opens the PLG help dialog, with a help
 * icon on a purple oval, over the held fragment.
 */
package com.telvero.android.signup.parent

import com.telvero.android.R
import app.dialogs.showDialogWithCallbacks

class PlgHelpClickHandler(private val fragment: AddKidWarningForPLGFragment) : (String) -> Unit {
    override fun invoke(s: String) {
        fragment.showDialogWithCallbacks(
            iconResId = R.drawable.ic_help,
            iconBackgroundResId = R.drawable.bg_oval_purple,
            titleResId = R.string.what_is_plg_title,
            bodyResId = R.string.what_is_plg_body
        )
    }
}
