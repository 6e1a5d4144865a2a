/*
 * Draws a 104 dp rounded pink tile, the same size as the wallpaper tiles, that calls onClick when
 * tapped. It shows the marketplace icon centred on a 48 dp circle and has no selected state.
 */
package app.wallpaper4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telvero.android.R

@Composable
fun MarketplaceButton(onClick: () -> Unit) {
  // clickable comes before background, so the whole 104 dp square responds to taps, including the
  // corners that are rounded off visually.
  Box(
    modifier =
      Modifier
        .size(104.dp)
        .clickable(onClick = onClick)
        .background(colorResource(R.color.pink_ff), RoundedCornerShape(16.dp)),
    contentAlignment = Alignment.Center,
  ) {
    // Circular background behind the icon
    Box(
      modifier =
        Modifier
          .size(48.dp)
          .background(colorResource(R.color.pink), CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      // The 32 dp icon leaves an 8 dp ring of the 48 dp circle visible on each side, since (48 −
      // 32) / 2 = 8.
      Image(
        painter = painterResource(id = R.drawable.ic_menu_marketplace),
        contentDescription = "Go to Marketplace",
        modifier = Modifier.size(32.dp),
      )
    }
  }
}
