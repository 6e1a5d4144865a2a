/*
 * Draws a wallpaper as a full-size background: a plain white fill while placeholder is true,
 * otherwise an asynchronously loaded image. The image URL is chosen per device type and passed
 * through AppUtils.toCdnUrl before Coil's AsyncImage loads it.
 */
package app.wallpaper2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.util2.AppUtils
import coil.compose.AsyncImage
import com.telvero.android.R
import wallpaper3.Wallpaper

// ── Wallpaper background ──────────────────────────────────────────────────────

@Composable
fun BackgroundImage(wallpaper: Wallpaper, placeholder: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // While placeholder is true, no image request is made and the wallpaper's URLs are not
        // read.
        if (placeholder) {
            Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.white)))
        } else {
            // The isPhone resource boolean picks the phone or tablet URL. Crop scales the image to
            // cover the whole box and trims the overflowing edges.
            AsyncImage(
                model = AppUtils.toCdnUrl(
                    if (LocalContext.current.resources.getBoolean(R.bool.isPhone))
                        wallpaper.phoneImageURL else wallpaper.tabletImageURL
                ),
                contentDescription = "Background image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
