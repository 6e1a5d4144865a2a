/*
 * Builds a confirmation screen in Compose that shows stacked images, a title, a row with a
 * struck-through claim count, a body text and two buttons, then wires its button events to
 * activity actions. jalriZoContent only lays out UI and reports clicks through onEvent as
 * JalriZoEvent values, so it needs no view model or context. jalriZoScreen supplies claimCount
 * from the view model and turns each event into work on the hosting activity: finishing it, or
 * launching the marketplace and then finishing.
 */
package app.jalrizo

import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.recording.timer.actionButton
import app.recording.timer.outlinedButton

import com.telvero.android.R
import com.telvero.android.navigation.MarketplaceExtra

import font.MuseoSansFonts

import navargs.MediaCategory

import androidx.compose.ui.text.font.FontWeight

import util.findActivity

/**
 * Stateless: it draws from claimCount and resource lookups alone, and the two buttons send
 * BackClick and RetryClick, so callers decide what each click does.
 */
@Composable
fun jalriZoContent(
    claimCount: Int,
    onEvent: (JalriZoEvent) -> Unit
){
    // Only the Scaffold's top padding is applied here, so the bottom inset it reports is not
    // reserved by this column.
    Scaffold { contentPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(top = contentPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This box and the body box further down both carry weight 0.3f, so they get equal
            // shares of the height left over after the unweighted title, discount row and button
            // column are measured.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .height(252.dp)
                    .weight(0.3f),
                contentAlignment = Alignment.Center
            ) {
                // Box stacks its children in order, so the second image is drawn on top of this
                // 284 by 252 dp background, both centred.
                Image(
                    painter = painterResource(
                        id = R.drawable.dots_square
                    ),
                    contentDescription = "gift claim dots",
                    modifier = Modifier.width(284.dp)
                        .height(252.dp)
                )

                Image(
                    painter = painterResource(
                        id = R.drawable.img_welcome_gift_success
                    ),
                    contentDescription = "gift claim image",
                )
            }

            Text(
                text = stringResource(R.string.text_welcome_gift_confirmation_title),
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 20.dp, end = 8.dp),
                fontFamily = MuseoSansFonts.black,
                fontSize = 36.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )


            // The 85 dp side padding leaves a narrow centred strip for the label, the count box
            // and the trailing image.
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 85.dp, top = 20.dp, end = 85.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.text_welcome_gift_confirmation_discount),
                    modifier = Modifier.align(Alignment.CenterVertically).padding(end = 5.dp),
                    fontFamily = MuseoSansFonts.medium,
                    color = colorResource(R.color.gray_6f),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )

                // The fixed 79 dp width gives the divider below a known span. The Row and the
                // Divider are both centred in this Box, so the 3 dp line is drawn across the coin
                // and the number, striking them through.
                Box(
                    modifier = Modifier.align(Alignment.CenterVertically).width(79.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(
                                id = R.drawable.ic_zoonie_gold_20dp
                            ),
                            contentDescription = "gift claim coin",
                            modifier = Modifier.padding(start = 2.dp, end = 1.dp),
                        )

                        // The count is shown as a plain decimal string with no grouping or
                        // clamping, so a negative or very large claimCount appears as is and may
                        // overflow the 79 dp box.
                        Text(
                            text = claimCount.toString(),
                            modifier = Modifier.padding(start = 1.dp, end = 2.dp),
                            fontFamily = MuseoSansFonts.black,
                            fontSize = 18.sp,
                            color = colorResource(R.color.purple),
                            textAlign = TextAlign.Center
                        )
                    }

                    Divider(
                        modifier = Modifier.fillMaxWidth().then(
                            Modifier.align(
                                Alignment.Center
                            )
                        ),
                        color = colorResource(R.color.red_f1_60_alpha),
                        thickness = 3.dp,
                    )

                }

                Image(
                    painter = painterResource(
                        id = R.drawable.img_free_flat
                    ),
                    contentDescription = "gift claim free",
                )
            }

            Box(
                modifier = Modifier.fillMaxWidth().weight(0.3f),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.text_welcome_gift_confirmation_body),
                    fontFamily = MuseoSansFonts.medium,
                    fontSize = 18.sp,
                    color = colorResource(R.color.gray_6f),
                    textAlign = TextAlign.Center
                )
            }

            // Both buttons are always enabled and share the 344 dp width, so they line up under
            // each other with a 16 dp gap from the second button's top padding.
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 23.dp, end = 23.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                actionButton(
                    modifier = Modifier.width(344.dp),
                    enabled = true,
                    text = stringResource(R.string.text_welcome_gift_confirmation_go_to_chats)
                ) {
                    // Although this button's text comes from a go-to-chats string, it sends
                    // BackClick, which the screen handles by finishing the activity.
                    onEvent(JalriZoEvent.BackClick)
                }

                outlinedButton(
                    modifier = Modifier.padding(top = 16.dp).width(344.dp),
                    enabled = true,
                    text = stringResource(R.string.text_welcome_gift_confirmation_go_to_marketplace)
                ) {
                    onEvent(JalriZoEvent.RetryClick)
                }
            }
        }
    }
}

/**
 * Maps JalriZoEvent values to activity actions and reads vm.claimCount once per composition. A
 * change to that value only shows if reading it triggers recomposition.
 */
@Composable
fun jalriZoScreen(
    vm: JalriZoViewModel
){

    // findActivity is used with safe calls below, so if it yields null, both button handlers do
    // nothing and the screen stays open.
    val context = LocalContext.current.findActivity()

    jalriZoContent(
        onEvent = {
            when (it){
                JalriZoEvent.BackClick -> context?.finish()
                // startActivity runs before finish, so the new screen is launched while this one
                // still exists. After finish, going back from the marketplace skips this screen.
                JalriZoEvent.RetryClick -> {
                    // Opens the marketplace inside this app, then closes this screen
                    context?.let {
                        // setPackage limits resolution of this custom action to activities in the
                        // same package, so no other app can receive the intent. The
                        // MarketplaceExtra is stored under "extra_marketplace_args" together with
                        // a false "extra_marketplace_view_dummy" flag, and the receiving activity
                        // must read them under the same keys.
                        it.startActivity(
                            Intent("com.telvero.android.marketplace.open")
                                .setPackage(it.packageName)
                                .putExtra(
                                    "extra_marketplace_args",
                                    MarketplaceExtra(MediaCategory.PATHS)
                                )
                                .putExtra(
                                    "extra_marketplace_view_dummy",
                                    false
                                )
                        )
                    }
                    context?.finish()
                }
                else -> {}
            }
        },
        claimCount = vm.claimCount
    )
}
