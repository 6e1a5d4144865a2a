/*
 * Keeps reusable composable lambdas as fixed values on one object, so every caller shares the same
 * instances. Two of them draw nothing.
 */
package app.jalrizo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.telvero.android.R

object ComposableLambdas {

    val emptyContentOne: @Composable () -> Unit = {}

    val emptyContentTwo: @Composable () -> Unit = {}

    /**
     * Draws the close icon from a drawable resource, tinted with the purple color resource. Any
     * click handling must come from the caller.
     */
    val closeButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_white_24dp),
            contentDescription = "close button",
            tint = colorResource(id = R.color.purple)
        )
    }
}
