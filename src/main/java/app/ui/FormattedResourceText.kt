/*
 * Text that resolves by formatting a string resource with one string argument.
 */
package app.ui

import android.content.Context

data class FormattedResourceText(val stringResId: Int, val arg1: String) : UiText {

    override fun resolve(context: Context): String {
        return context.getString(stringResId, arg1)
    }
}
