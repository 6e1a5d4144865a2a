/*
 * Renders a fixed, scrollable chat-style preview whose colors come from a wallpaper's theme.
 * drawWallpaperScreen stacks three messages from top to bottom: a shared card with an avatar, a
 * label and an image, then a sender bubble led by an avatar, then a right-aligned receiver bubble.
 * Each message turns the theme's Color2 values into Compose colors through toComposeColor. The
 * second and third messages reuse the same bubble and timestamp helpers, so they share one style.
 * All text comes from string resources, and the theme is the only part of the Wallpaper that is
 * read.
 */
package app.wallpaper2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.toComposeColor
import coil.compose.AsyncImage
import com.telvero.android.R
import font.MuseoSansFonts
import wallpaper3.Color2
import wallpaper3.Wallpaper
import wallpaper3.WallpaperTheme

/**
 * The background is applied before the padding, so the 24dp rounded fill also covers the 12dp
 * inset and the text sits inside the bubble. If the order were swapped, the color would only be
 * drawn tightly behind the text.
 */
@Composable
fun drawBubbleText(text: String, bubbleColor: Color2, textColor: Color2){
    Box(modifier = Modifier
        .background(toComposeColor(bubbleColor), RoundedCornerShape(24.dp))
        .padding(12.dp)
    ) {
        Text(
            text = text,
            color = toComposeColor(textColor),
            fontFamily = MuseoSansFonts.medium
        )
    }
}

/**
 * Draws a timestamp at a fixed 12sp with no bubble behind it. Both the sender and receiver
 * messages place one under their bubble.
 */
@Composable
fun drawTimestampText(text: String, color: Color2){
    Text(
        text = text,
        color = toComposeColor(color),
        fontSize = 12.sp,
        fontFamily = MuseoSansFonts.medium
    )
}

@Composable
fun drawSharedCard(modifier: Modifier = Modifier, theme: WallpaperTheme){
    //Avatar next to the shared label and the panda image
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start
    ){
        //Avatar
        Image(
            painter = painterResource(id = R.drawable.img_avatar),
            contentDescription = "User avatar",
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
        )
        // With the 40dp avatar and this 8dp gap, the column content starts 48dp from the start of
        // the row.
        Spacer(modifier= Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ){
                // The icon and the label both use theme.timestampColor, so this header matches the
                // timestamp text under the later messages.
                Icon(
                    painter =  painterResource(id = R.drawable.ic_shared),
                    contentDescription = "Shared icon",
                    tint = toComposeColor(theme.timestampColor)
                )
                Spacer(modifier = Modifier.width(8.dp))

                Text(text = stringResource(R.string.text_wallpaper_shared_team_telvero),
                    color = toComposeColor(theme.timestampColor),
                    fontFamily = MuseoSansFonts.medium)
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Clipping comes before the background, so the fill gets 16dp rounded corners. The
            // padding comes after the background, so the image is inset 24dp on each side of the
            // 240dp square, which leaves it 192dp of width.
            Box(modifier = Modifier
                .size(240.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(toComposeColor(theme.senderBubbleColor))
                .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center) {
                // The model is a drawable resource id rather than a URL, and it loads through the
                // same AsyncImage path.
                AsyncImage(
                    model = R.drawable.waving_panda,
                    contentDescription = "waving panda"
                )
            }
        }
    }
}

@Composable
fun drawWallpaperScreen(modifier: Modifier = Modifier, wallpaper: Wallpaper) {
    // The scroll state is remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    // The caller's modifier is applied first. Because verticalScroll comes before the padding, the
    // 16dp and 24dp insets are part of the scrolled content and move with it.
    Column(

        modifier = modifier
            .verticalScroll(state = scrollState)
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ) {

        //Msg 1 -> Shared Card
        drawSharedCard(Modifier.fillMaxWidth(), theme = wallpaper.theme)

        // A 16dp gap separates whole messages, which is wider than the 4dp gap between a bubble
        // and its timestamp.
        Spacer(modifier = Modifier.height(16.dp))

        //Msg 2 -> Sender Msg
        drawSecondMessage(Modifier.fillMaxWidth(), theme = wallpaper.theme)

        Spacer(modifier = Modifier.height(16.dp))

        //Msg 3 -> Receiver Msg
        drawThirdMessage(Modifier.fillMaxWidth(), theme = wallpaper.theme)

    }
}

/**
 * Uses the same avatar, gap and column layout as the shared card, so both avatars line up on the
 * left. It paints the bubble with the theme's sender colors.
 */
@Composable
fun drawSecondMessage(modifier: Modifier = Modifier, theme: WallpaperTheme) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start
    ){
        //Avatar
        Image(
            painter = painterResource(id = R.drawable.img_avatar),
            contentDescription = "User avatar",
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
        )
        Spacer(modifier= Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            drawBubbleText(
                text = stringResource(R.string.text_wallpaper_msg_second),
                bubbleColor = theme.senderBubbleColor,
                textColor = theme.senderTextColor
            )

            // This gap is kept small so the timestamp reads as part of the bubble above it.
            Spacer(modifier = Modifier.height(4.dp))

            drawTimestampText(
                text = stringResource(R.string.text_wallpaper_msg_second_timestamp),
                color = theme.timestampColor
            )
        }

    }
}

@Composable
fun drawThirdMessage(modifier: Modifier = Modifier, theme: WallpaperTheme) {
    // Alignment.End pushes the bubble and timestamp to the right edge of the full-width column. It
    // draws no avatar and uses the theme's receiver colors, which sets it apart from the sender.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        drawBubbleText(
            text = stringResource(R.string.text_wallpaper_msg_third),
            bubbleColor = theme.receiverBubbleColor,
            textColor = theme.receiverTextColor
        )

        Spacer(modifier = Modifier.height(4.dp))

        drawTimestampText(
            text = stringResource(R.string.text_wallpaper_msg_third_timestamp),
            color = theme.timestampColor
        )
    }
}
