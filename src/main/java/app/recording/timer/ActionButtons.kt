/*
 * Two composable pill-shaped buttons that share a 56dp height and a 20sp MuseoSans black label.
 * actionButton is filled, and its background resource depends on enabled; outlinedButton is white
 * with a purple outline. Each takes one modifier for the button and a separate one for the label,
 * and passes clicks to the given callback.
 */
package app.recording.timer

import androidx.annotation.ColorRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvero.android.R

import font.MuseoSansFonts

@Composable
fun actionButton(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    @ColorRes textColor: Int = R.color.white,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, then the fixed height and a 50 percent corner clip. At
    // 56dp that gives 28dp corner radii, so the ends are fully round. The background resource is
    // chosen from enabled: purple when true, gray_9c when false.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(50)),
        enabled = enabled,
        colors = ButtonDefaults
            .buttonColors(backgroundColor = colorResource(id = if (enabled) R.color.purple else R.color.gray_9c))
    ) {
        Text(
            text = text,
            modifier = textModifier,
            color = colorResource(id = textColor),
            fontSize = 20.sp,
            fontFamily = MuseoSansFonts.black
        )
    }
}

@Composable
fun outlinedButton(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    @ColorRes textColor: Int = R.color.black,
    onClick: () -> Unit
) {
    // The border uses the same 50 percent shape and is applied before the clip, so the 2dp purple
    // outline follows the rounded ends.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .height(56.dp)
            .border(
                2.dp,
                colorResource(id = R.color.purple), shape = RoundedCornerShape(50)
            )
            .clip(RoundedCornerShape(50)),
        enabled = enabled,
        colors = ButtonDefaults
            .buttonColors(backgroundColor = colorResource(id = R.color.white))
    ) {
        Text(
            text = text,
            modifier = textModifier,
            color = colorResource(id = textColor),
            fontSize = 20.sp,
            fontFamily = MuseoSansFonts.black
        )
    }
}
