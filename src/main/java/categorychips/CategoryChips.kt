/*
 * Draws a scrolling row of category chips whose selection the caller owns. The caller passes the
 * selected position in and gets tapped positions back through onChipClick; the row keeps no state
 * of its own. The highlight therefore moves only when the caller recomposes with a new
 * selectedIndex.
 */
package categorychips

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.marketplace.chips.ChipCategory
import com.telvero.android.R
import font.MuseoSansFonts

/**
 * A horizontal row of category chips (icon and title, 40dp high). The chip at [selectedIndex]
 * takes its category colour, the others grey; a click reports the chip's position.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CategoryChips(
    modifier: Modifier = Modifier,
    categories: List<ChipCategory>,
    selectedIndex: Int,
    onChipClick: (Int) -> Unit
) {
    LazyRow(modifier = modifier) {
        // Chips are addressed by their index into categories, and that index is what onChipClick
        // reports. An empty list draws no chips.
        items(count = categories.size) { index ->
            val category = categories[index]
            // The first chip has a wider start padding and the last one an end padding.
            val startPadding = if (index == 0) 20.dp else 12.dp
            // For three categories, index 0 gets start 20dp and end 0dp, and index 2 gets start
            // 12dp and end 20dp. So the row's outer margins are 20dp and the gaps between chips
            // are 12dp. A single category gets 20dp on both sides.
            val endPadding = if (index == categories.size - 1) 20.dp else 0.dp
            // A selectedIndex outside 0 until categories.size, for example -1, leaves every chip
            // grey.
            val color = if (selectedIndex == index) category.colorResId else R.color.gray_9c
            Chip(
                onClick = { onChipClick(index) },
                modifier = Modifier.padding(start = startPadding, end = endPadding).height(40.dp),
                colors = ChipDefaults.chipColors(backgroundColor = colorResource(color)),
                leadingIcon = {
                    Icon(
                        painter = painterResource(category.iconResId),
                        contentDescription = "chip icon",
                        modifier = Modifier.padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                            .width(16.dp).height(16.dp),
                        tint = colorResource(R.color.white)
                    )
                }
            ) {
                // The title's end padding is the chip's only inner spacing after the text, since
                // the icon pads only its start, top and bottom.
                Text(
                    text = stringResource(category.titleResId),
                    modifier = Modifier.wrapContentSize().padding(top = 4.dp, end = 6.dp, bottom = 4.dp),
                    color = colorResource(R.color.white),
                    fontSize = 14.sp,
                    fontFamily = MuseoSansFonts.medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
