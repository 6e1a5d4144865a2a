/*
 * Composable full-screen error view, centered in a column: a red panda image, then a bold title
 * from the error message's title resource, an optional gray body, and an outlined retry button
 * that calls onTryAgain. The gap is 16dp under the image and 8dp before the body and before the
 * button.
 */
package app.recording.timer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvero.android.R

import font.MuseoSansFonts
import app.ui.model.ErrorMessage

@Composable
fun show(
    errorMessage: ErrorMessage,
    onTryAgain: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed at 120dp; Fit scales the drawable to fit inside that box without cropping.
        Image(
            painter = painterResource(id = R.drawable.ic_crying_red_panda),
            contentDescription = "Crying Red Panda",
            modifier = Modifier
                .size(120.dp),
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = errorMessage.titleResId),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = MuseoSansFonts.bold
        )

        // When bodyResId is null, both the body text and its 8dp spacer are skipped, so the title
        // sits only 8dp above the button.
        errorMessage.bodyResId?.let {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = it),
                color = colorResource(id = R.color.gray_42),
                fontSize = 14.sp,
                fontFamily = MuseoSansFonts.bold
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The label comes from the shared retryButtonContent lambda, and the 1dp black border
        // gives this text button its outline.
        TextButton(
            onClick = onTryAgain,
            border = BorderStroke(1.dp, SolidColor(colorResource(id = R.color.black))),
            content = retryButtonContent
        )
    }
}
