/*
 * Draws the built-in default wallpaper as a 104 dp square tile that calls onClick when tapped.
 * Selection shows only through the colour of its 2 dp rounded border. Unlike WallpaperItem, it
 * shows a local drawable and does not clip the image to the rounded corners.
 */
package app.wallpaper4

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telvero.android.R

@Composable
fun DefaultWallpaperItem(selected: Boolean, onClick: () -> Unit) {
  // Selected tiles get a purple border and unselected ones light gray, so the tile's size is the
  // same in both states.
  val borderColor = if (selected) colorResource(R.color.purple) else colorResource(R.color.gray_ef)

  Box(
    modifier =
      Modifier
        .size(104.dp)
        .clickable(onClick = onClick)
        .border(2.dp, borderColor, RoundedCornerShape(16.dp)),
    contentAlignment = Alignment.Center,
  ) {
    // The image fills the whole 104 dp box, so the border is drawn on top of its edge.
    Image(
      painter = painterResource(id = R.drawable.ic_wallpaper_default),
      contentDescription = "Default wallpaper",
      modifier = Modifier.fillMaxSize(),
    )
  }
}
