/*
 * Shows the gift-picking screen: the user picks items up to a quota, filtered by category chips,
 * then claims them. JalriZoScreen collects the view model's state flow and passes plain values
 * down to the stateless JalriZoContent. JalriZoContent reports every user action upward as a
 * JalriZoEvent. The onEvent handler turns each event into a view-model call, a direct state
 * update, a dialog or finishing the activity. Two effects react to state changes: a Success claim
 * navigates to the "confirmation" route, and a load Error opens an exclamation dialog.
 */
package app.jalrizo

import android.widget.Toast
import util.findActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.BackdropScaffold
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.showActionDialog
import app.dialogs.showExclamationDialog
import app.marketplace.chips.AllCategory
import app.marketplace.chips.ChipCategory
import app.marketplace.chips.GarraNoCategory
import app.marketplace.chips.GamesCategory
import app.marketplace.chips.StickerCategory
import app.marketplace.chips.WallpaperCategory
import app.recording.timer.actionButton
import categorychips.CategoryChips
import com.telvero.android.R
import com.telvero.android.conversations.jalrizo.JalriZoActivity
import com.telvero.android.domain.common.model.LoadableState
import font.MuseoSansFonts
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import fenvevex.JalriZo
import fenvevex.JalriZoListItem

/**
 * Binds the view model to the content and owns all event handling and navigation, so
 * JalriZoContent stays free of view-model access.
 */
@Composable
fun JalriZoScreen(
    vm: JalriZoViewModel,
    navController: NavHostController
) {
    // Collection stops while the lifecycle is below STARTED, and every new state value recomposes
    // this function.
    val state by vm.state.asStateFlow().collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The resource's placeholder is filled with the current quota. The resulting string is
    // captured by the toast in onEvent below.
    val quotaLimitMessage = stringResource(R.string.text_welcome_gift_quota_limit)
        .format(state.quota)

    // Keyed on state.claim, so it navigates once when claim changes to Success and not again on
    // later recompositions with the same value.
    LaunchedEffect(state.claim) {
        if (state.claim is LoadableState.Success) {
            navController.navigate("confirmation")
        }
    }

    // List order fixes chip positions: 0 is All and 4 is Games. The index from OnCategoryChipClick
    // and the tabIndex passed down both refer to this order.
    val categories = listOf<ChipCategory>(
        AllCategory(),
        StickerCategory(),
        GarraNoCategory(),
        WallpaperCategory(),
        GamesCategory()
    )

    // The handler is rebuilt on each recomposition, so it reads the latest state. BackClick and
    // RetryClick reach the empty else branch and do nothing here.
    val onEvent: (JalriZoEvent) -> Unit = { event ->
        when (event) {
            is JalriZoEvent.OnItemClick -> {
                // Only QuotaReachedException is caught. It leaves the selection as the view model
                // had it and shows a long toast. Any other exception still propagates.
                try {
                    vm.toggleItem(event.item)
                } catch (e: QuotaReachedException) {
                    Toast.makeText(context, quotaLimitMessage, Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }
            }

            is JalriZoEvent.OnCategoryChipClick -> {
                // Writes straight into the view model's flow without going through a view-model
                // method. update retries its copy if another writer changes the state at the same
                // time.
                vm.state.update { it.copy(selectedCategory = event.position) }
            }

            is JalriZoEvent.CloseClick -> {
                // With a pending selection the user must confirm. The primary "keep picking"
                // button does nothing, and the secondary close button finishes the activity. If
                // the host is not an AppCompatActivity, the cast yields null and neither happens.
                if (state.selectedItems.isNotEmpty()) {
                    (context.findActivity() as? AppCompatActivity)?.apply {
                        showActionDialog(
                            details = R.drawable.ic_exclamation_mark,
                            sandBeige = R.drawable.bg_oval_red,
                            titleId = R.string.text_welcome_gift_close_dialog_title,
                            bodyTextId = R.string.text_welcome_gift_close_dialog_body,
                            buttonTextId = R.string.text_keep_picking,
                            secondaryButtonTextId = R.string.close,
                            action = NoOpAction,
                            onCancelClickAction = FinishActivityAction(context)
                        )
                    }
                } else {
                    // With nothing selected, the screen closes at once without a dialog.
                    context.findActivity()?.finish()
                }
            }

            is JalriZoEvent.ClaimClick -> {
                // The claim runs in the view model's scope, so it is not cancelled when this
                // screen leaves composition. Navigation waits for state.claim to become Success.
                vm.viewModelScope.launch {
                    vm.claimItems()
                }
            }

            else -> {

            }
        }
    }

    // A null category shows the first chip. A null amountLeft counts as the full quota. For
    // example, quota 3 with amountLeft null passes 3, which keeps the claim button disabled.
    JalriZoContent(
        categories = categories,
        itemsState = state.items,
        onEvent = onEvent,
        tabIndex = state.selectedCategory ?: 0,
        selectedItems = state.selectedItems,
        amountLeft = state.amountLeft ?: state.quota,
        quota = state.quota
    )
}

/**
 * The opt-in is needed because BackdropScaffold is an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun JalriZoContent(
    categories: List<ChipCategory>,
    itemsState: LoadableState<JalriZo>,
    onEvent: (JalriZoEvent) -> Unit,
    tabIndex: Int,
    selectedItems: List<JalriZoListItem>,
    amountLeft: Int,
    quota: Int,
) {
    // Only the front layer has content. gesturesEnabled = false keeps the user from dragging it to
    // reveal the empty back layer.
    BackdropScaffold(
        appBar = {},
        backLayerContent = {},
        frontLayerContent = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Box stacks its children instead of arranging them. The 30 dp and 77 dp top
                // paddings keep the title and body from overlapping under the close button.
                Box {
                    IconButton(
                        onClick = { onEvent(JalriZoEvent.CloseClick) },
                        modifier = Modifier.padding(start = 20.dp, top = 20.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close, contentDescription = null
                        )
                    }
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 30.dp),
                        text = stringResource(id = R.string.text_welcome_gift_title),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MuseoSansFonts.bold,
                        textAlign = TextAlign.Center
                    )
                    // The body text's placeholder receives the quota, matching the count the user
                    // must pick.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 77.dp),
                        text = stringResource(id = R.string.text_welcome_gift_body).format(
                            quota
                        ),
                        fontSize = 18.sp,
                        fontFamily = MuseoSansFonts.medium,
                        color = colorResource(id = R.color.gray_6f),
                        textAlign = TextAlign.Center
                    )
                }
                // The chip row only reports the clicked position. The highlighted chip changes
                // only after the state update comes back as tabIndex.
                CategoryChips(
                    modifier = Modifier.padding(top = 35.dp),
                    categories = categories,
                    selectedIndex = tabIndex,
                    onChipClick = { position ->
                        onEvent(JalriZoEvent.OnCategoryChipClick(position))
                    }
                )
                // Loading shows a spinner, Success shows the list and claim button, and Error
                // shows a dialog. Any other state leaves the area below the chips empty.
                when (itemsState) {
                    is LoadableState.Loading -> {

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    is LoadableState.Success -> {
                        val items = itemsState.data
                        // weight(1f) gives the list only the Column's remaining height, so the
                        // claim button below it stays on screen.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .padding(start = 24.dp, top = 30.dp, end = 24.dp, bottom = 10.dp),
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The rows are added to this LazyListScope from the tab index, loaded
                            // data and selection. Row clicks are routed through onEvent.
                            GiftListBuilder(tabIndex, items, selectedItems, onEvent).invoke(this)
                        }
                        // When amountLeft is 0 the claim label is shown. Otherwise the "choose
                        // more" label is filled with the count, e.g. amountLeft 2 gives format(2).
                        val claimTextRes = if (amountLeft == 0) {
                            stringResource(id = R.string.text_welcome_gift_claim)
                        } else {
                            stringResource(id = R.string.text_welcome_gift_choose_more_items)
                                .format(amountLeft)

                        }
                        // Enabled only at exactly zero remaining, so ClaimClick can only be sent
                        // once the full quota is picked.
                        actionButton(
                            modifier = Modifier
                                .padding(start = 22.dp, end = 22.dp, bottom = 32.dp)
                                .width(344.dp),
                            enabled = amountLeft == 0,
                            text = claimTextRes,
                        ) {
                            onEvent(JalriZoEvent.ClaimClick)
                        }
                    }

                    is LoadableState.Error -> {
                        // The host must be JalriZoActivity. Any other host throws
                        // ClassCastException here.
                        val activity = LocalContext.current as JalriZoActivity
                        // Both strings are resolved during composition because stringResource is
                        // composable and cannot be called inside LaunchedEffect.
                        val errorTitle = stringResource(id = R.string.error_txt_oops)
                        val errorSubtitle = stringResource(id = R.string.error_welcome_gift)
                        // Keyed on itemsState, so the dialog opens once per distinct Error value
                        // instead of on every recomposition.
                        LaunchedEffect(itemsState) {
                            // On dismissal, DismissHandler receives onEvent, so dismissal is
                            // handled through the same event handler as the other actions.
                            activity.showExclamationDialog(
                                title = errorTitle,
                                subtitle = errorSubtitle,
                                onDismissAction = DismissHandler(onEvent)
                            )
                        }
                    }

                    else -> {}
                }

            }
        },
        gesturesEnabled = false,
        peekHeight = 50.dp,
        headerHeight = 60.dp
    )
}
