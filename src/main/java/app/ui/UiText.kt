/*
 * Text that yields its final string only when given a Context to resolve against.
 */
package app.ui

import android.content.Context

interface UiText {

    fun resolve(context: Context): String
}
