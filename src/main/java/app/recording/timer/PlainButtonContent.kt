/*
 * Empty composable row content, usable as a button body that draws nothing.
 */
package app.recording.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val plainButtonContent: @Composable RowScope.() -> Unit = { }
