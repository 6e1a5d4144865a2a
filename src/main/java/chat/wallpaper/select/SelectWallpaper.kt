/*
 * Holds composable content for a close button: a close icon drawn from a drawable resource and
 * tinted with the purple color resource.
 */
package chat.wallpaper.select

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.telvero.android.R

val closeButtonContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_purple_24dp),
        contentDescription = "Close button",
        tint = colorResource(R.color.purple),
    )
}
