/*
 * Holds three fixed composable lambdas for the wallpaper preview screen: a bold, centred black
 * title, a purple left-arrow icon and a grey cancel label. Each one reads its text, colour or
 * drawable from resources when it is composed, so it follows the current configuration. Only the
 * cancel label carries a receiver type.
 */
package wallpaper.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.telvero.android.R
import font.MuseoSansFonts
import androidx.compose.ui.res.stringResource

object PreviewComposables {
    val previewContent =
        @Composable {
            Text(
                stringResource(R.string.text_wallpaper_preview),
                color = colorResource(R.color.black),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = MuseoSansFonts.bold,
                textAlign = TextAlign.Center,
            )
        }

    val closeButton =
        @Composable {
            Icon(
                painterResource(R.drawable.ic_left_purple_24dp),
                contentDescription = "Close button",
                tint = colorResource(R.color.purple),
            )
        }

    /**
     * The RowScope receiver lets this lambda fill row-scoped content slots, such as a Material
     * button's content, even though the body never uses the scope.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_wallpaper_cancel),
            color = colorResource(R.color.gray_6f),
            fontSize = 20.sp,
            fontFamily = MuseoSansFonts.black,
        )
    }
}
