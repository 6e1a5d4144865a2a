/*
 * Composable row content for a retry button: a single black, bold MuseoSans text showing the retry
 * string resource. The error screen passes it as its TextButton content, so edits here change that
 * screen's retry label.
 */
package app.recording.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.telvero.android.R

import font.MuseoSansFonts

val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.action_retry),
        color = colorResource(R.color.black),
        fontFamily = MuseoSansFonts.bold
    )
}
