/*
 * Pairs a view with a file path string as one immutable value.
 */
package app.editor.events

import android.view.View

data class AddedAnimation (
    val view: View,
    val filePath: String
)
