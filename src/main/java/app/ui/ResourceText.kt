package app.ui

import android.content.Context

/**
 * Text from a resource ID, resolved only once a Context is available.
 */
data class ResourceText(val stringResId: Int) : UiText {

    override fun resolve(context: Context): String {
        return context.getString(stringResId)
    }
}
