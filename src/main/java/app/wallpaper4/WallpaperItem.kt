/*
 * Draws one wallpaper as a 104 dp rounded tile. Coil loads its thumbnail asynchronously from the
 * address AppUtils.toCdnUrl builds from the item's thumbnail URL. Selection shows only as a purple
 * rather than light gray 2 dp border, and a tap anywhere in the square calls onClick.
 */
package app.wallpaper4

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.util2.AppUtils
import coil.compose.AsyncImage
import com.telvero.android.R
import wallpaper3.WallpaperListItem

@Composable
fun WallpaperItem(wallpaper: WallpaperListItem.WallpaperItem, selected: Boolean, onClick: () -> Unit) {
  // Only the border colour changes with selection, so selected and unselected tiles keep the same
  // layout.
  val borderColor = if (selected) colorResource(R.color.purple) else colorResource(R.color.gray_ef)

  // The clip comes after the border, so it cuts the image to the same 16 dp corners, while the
  // border itself is drawn outside the clip.
  Box(
    modifier =
      Modifier
        .size(104.dp)
        .clickable(onClick = onClick)
        .border(2.dp, borderColor, RoundedCornerShape(16.dp))
        .clip(RoundedCornerShape(16.dp)),
    contentAlignment = Alignment.Center,
  ) {
    // Crop scaling fills the square and trims whichever side of the thumbnail overflows, keeping
    // its aspect ratio.
    AsyncImage(
      model = AppUtils.toCdnUrl(wallpaper.wallpaper.thumbnailURL),
      contentDescription = "Wallpaper image",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop,
    )
  }
}
