/*
 * Draws one gift as a fixed-size rounded card. GiftItemSelectable derives the selected flag from
 * membership in the selected list and passes it to GiftItemCard. The card switches border width,
 * border, background and name colors on that flag. It lays out thumbnail, name and price side by
 * side and reports taps on the whole card through onClick.
 */
package app.jalrizo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.telvero.android.R
import font.MuseoSansFonts
import fenvevex.JalriZoListItem

/**
 * Renders a 342 by 88 dp row whose look depends only on isSelected, so selection is owned by the
 * caller and the card keeps no state.
 */
@Composable
fun GiftItemCard(
    jalriZoItem: JalriZoListItem,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Selected cards get a 3 dp border and others 1 dp; border and background share one 16 dp
    // shape so the fill matches the outline.
    val borderWidth = if (isSelected) 3.dp else 1.dp
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = Modifier
            .size(width = 342.dp, height = 88.dp)
            .border(
                width = borderWidth,
                color = colorResource(id = if (isSelected) R.color.purple else R.color.gray_df),
                shape = shape
            )
            .background(
                color = colorResource(id = if (isSelected) R.color.purple_ec else R.color.transparent),
                shape = shape
            )
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.5, 1 and 0.5 split the 342 dp row into 85.5, 171 and 85.5 dp, giving the name
        // half the width.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.5f)
        ) {
            // Coil loads the thumbnail URL asynchronously and shows the shopping-bags drawable
            // until it arrives; 8 dp top and bottom padding plus the 72 dp size fill the 88 dp
            // card height.
            AsyncImage(
                model = jalriZoItem.thumbnailUrl,
                contentDescription = "gift image",
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .size(72.dp),
                placeholder = painterResource(id = R.drawable.ic_shopping_bags)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        ) {
            // wrapContentSize centers the name inside the full-height box after the 12 dp start
            // padding.
            Text(
                text = jalriZoItem.name,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 12.dp)
                    .wrapContentSize(Alignment.Center),
                color = colorResource(id = if (isSelected) R.color.purple else R.color.black),
                fontSize = 18.sp,
                fontFamily = MuseoSansFonts.black
            )
        }
        // End-aligned column: the free badge sits in the top corner and the remaining height holds
        // the price.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.5f),
            horizontalAlignment = Alignment.End
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_free),
                contentDescription = "free image",
                modifier = Modifier.padding(top = 9.dp, end = 9.dp)
            )
            // fillMaxSize takes the space left under the badge, so the price row and the divider
            // both center in the same box and overlap.
            Box(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_zoonie_gold_20dp),
                        contentDescription = "free image",
                    )
                    Text(
                        text = jalriZoItem.price.toString(),
                        modifier = Modifier.padding(start = 3.dp),
                        color = colorResource(id = R.color.purple),
                        fontSize = 16.sp,
                        fontFamily = MuseoSansFonts.black,
                        textAlign = TextAlign.Center
                    )
                }
                // Line drawn across the centered price
                Divider(
                    modifier = Modifier
                        .width(55.dp)
                        .align(Alignment.Center),
                    color = colorResource(id = R.color.red_f1_60_alpha),
                    thickness = 3.dp
                )
            }
        }
    }
}


@Composable
fun GiftItemSelectable(
    jalriZoItem: JalriZoListItem,
    selectedItems: List<JalriZoListItem>,
    onClick: () -> Unit
) {
    // contains relies on JalriZoListItem equality; an empty list leaves every card unselected.
    val isSelected = selectedItems.contains(jalriZoItem)
    GiftItemCard(
        jalriZoItem = jalriZoItem,
        isSelected = isSelected,
        onClick = onClick
    )
}
