/*
 * Renders a chat wallpaper picker in Compose and routes the user's actions back into a view model.
 * SelectWallpaperScreen collects the view model's state and fetches wallpapers when it first
 * appears and again whenever the marketplace activity returns. It turns each WallpaperEvent into
 * back navigation, a marketplace launch, a preview route, a selection update or a refetch.
 * SelectWallpaperContent holds no state of its own: from the ui state it draws a header plus an
 * error, loading or success body, and it reports every tap through onEvent. The string "-1" is
 * compared against the applied wallpaper and is also put into the preview route when the selection
 * is not a concrete wallpaper.
 */
package chat.wallpaper.select

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.navigation.MarketplaceExtra
import app.recording.timer.actionButton
import app.recording.timer.show
import font.MuseoSansFonts
import navargs.MediaCategory
import navargs.MessagingTab
import org.koin.androidx.compose.koinViewModel
import util.findActivity
import wallpaper3.WallpaperListItem
import wallpaper4.SelectWallpaperUiState
import wallpaper4.WallpaperEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Stateless body of the screen: every value it needs comes from uiState, and every user action
 * leaves through onEvent, so previews or tests can drive it with a fixed state and a recording
 * lambda.
 */
@Composable
fun SelectWallpaperContent(uiState: SelectWallpaperUiState, onEvent: (WallpaperEvent) -> Unit){
    Scaffold(
        topBar = {
            WallpaperAppliedHeader(
                navigateUp = { onEvent(WallpaperEvent.OnClickBack)},
                chatName = uiState.chatName
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // Exactly one body is drawn for the current load state, and the header above it stays
            // visible in every state.
            when (uiState.items) {
                is LoadableState.Error -> {
                    // The error message and a retry callback are handed to show; retry sends
                    // OnClickRetry, which the screen turns into another fetchWallpapers call.
                    show(
                        uiState.items.errorMessage,
                        {
                            onEvent(WallpaperEvent.OnClickRetry)
                        }
                    )
                }

                is LoadableState.Loading -> {
                    LoadingIndicator()
                }

                is LoadableState.Success -> {
                    // "-1" stands for "no wallpaper"; the try-it button shows only when the selection differs from the applied one
                    val selected = uiState.selectedWallpaper
                    // Worked cases: applied "-1" with an item whose id is "7" gives true; applied
                    // "7" with the same item gives false; Empty with applied "7" gives true; Empty
                    // with applied "-1" gives false; any other list item type gives true.
                    val isNotApplied = when (selected) {
                        is WallpaperListItem.WallpaperItem -> {
                            uiState.currentlyAppliedWallpaper == "-1" || (selected.wallpaper.id != uiState.currentlyAppliedWallpaper)
                        }

                        is WallpaperListItem.Empty -> uiState.currentlyAppliedWallpaper != "-1"
                        // With nothing selected the button stays hidden, and WallpaperList also
                        // checks selected for null.
                        null -> false
                        else -> true
                    }
                    WallpaperList(
                        items = uiState.items.data,
                        isNotApplied = isNotApplied,
                        selected = uiState.selectedWallpaper,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}

/**
 * Centres a spinner in all the space the parent Box gives it.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun SelectWallpaperScreen(
    viewModel: SelectWallpaperViewModel = koinViewModel(),
    navController: NavController
) {
    // The activity can be null, so every use below goes through a safe call, and the action that
    // needs it is silently skipped when it is missing.
    val activity = LocalContext.current.findActivity()
    val uiState by viewModel.state.collectAsState()

    // The result is ignored: whatever the result code, returning from the launched activity
    // reloads the wallpaper list.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        viewModel.fetchWallpapers()
    }

    // Keyed on Unit, so it runs once each time the screen enters composition; the status bar gets
    // the same gray_ef colour as the top bar's container.
    LaunchedEffect(Unit) {
        viewModel.fetchWallpapers()
        activity?.let { it.window?.statusBarColor = it.getColor(R.color.gray_ef) }
    }

    SelectWallpaperContent(uiState) { event ->
        when (event) {
            is WallpaperEvent.OnClickBack -> {
                // popBackStack returns false when there is no entry to pop, so the hosting
                // activity is finished instead and back still closes the screen.
                if (!navController.popBackStack()) {
                    activity?.finish()
                }
            }

            is WallpaperEvent.OnClickClose -> {
                activity?.let { localActivity ->
                    val args = MarketplaceExtra(MediaCategory.WALLPAPERS, MessagingTab.CHAT)
                    // setPackage limits this action to components in the app's own package; the
                    // marketplace arguments open it on the wallpapers category and the chat tab.
                    val intent = Intent("com.telvero.android.marketplace.open")
                        .setPackage(localActivity.packageName)
                        .putExtra("extra_marketplace_args", args)
                        .putExtra("extra_marketplace_view_dummy", false)
                    launcher.launch(intent)
                    // The logging runs in viewModelScope, not in a composition scope, so leaving
                    // this screen for the marketplace does not cancel it.
                    viewModel.viewModelScope.launch {
                        LogMarketplaceClickJob(viewModel)()
                    }
                }
            }

            is WallpaperEvent.OnClickTryWallpaper -> {
                viewModel.viewModelScope.launch {
                    LogTryWallpaperJob(event.item, viewModel)()
                }
                // Anything other than a concrete wallpaper, Empty for example, maps to "-1", which
                // gives the route "/wallpapers/-1/preview".
                val id = when (val item = event.item) {
                    is WallpaperListItem.WallpaperItem -> item.wallpaper.id
                    else -> "-1"
                }
                navController.navigate("/wallpapers/$id/preview")
            }

            is WallpaperEvent.OnClickWallpaperItem -> {
                // The selection is written straight into the view model's mutableState, and
                // recomposition then works out isNotApplied again for the try-it button.
                viewModel.mutableState.update {
                    it.copy(selectedWallpaper = event.item)
                }
            }

            WallpaperEvent.OnClickRetry -> {
                viewModel.fetchWallpapers()
            }
        }
    }
}

@Composable
fun WallpaperList(
    items: List<WallpaperListItem>,
    isNotApplied: Boolean,
    selected: WallpaperListItem?,
    onEvent: (WallpaperEvent) -> Unit
) {
    val localContext = LocalContext.current
    // isPhone comes from a resource, so the choice follows the device configuration: phones use
    // the full width, and other devices get a centred column at 60% of the width.
    val isPhone = localContext.resources.getBoolean(R.bool.isPhone)
    val gridWidth = if (isPhone) {
        1f
    } else {
        0.6f
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(gridWidth),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WallpaperGrid(
                items = items,
                selected = selected,
                onEvent = onEvent
            )

            // The null check also smart-casts selected, so the click lambda can pass it as a
            // non-null item.
            if (isNotApplied && (selected != null)) {
                TryItButton(
                    onClick = {
                        onEvent(WallpaperEvent.OnClickTryWallpaper(selected))
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WallpaperAppliedHeader(
    modifier: Modifier = Modifier,
    chatName: String,
    navigateUp: () -> Unit
) {
    // Names longer than 20 characters are cut to 15 characters plus "...", so a 25-character name
    // shows as 18 characters, while names of 16 to 20 characters stay whole.
    val label = if (chatName.length > 20) {
        chatName.take(15) + "..."
    } else {
        chatName
    }
    TopAppBar(
        modifier = modifier,
        title = {
            Column {
                Text(
                    text = stringResource(R.string.text_choose_wallpaper),
                    color = colorResource(R.color.black),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = MuseoSansFonts.bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(
                        R.string.text_wallpaper_applied_only_to_s,
                        label
                    ),
                    color = colorResource(R.color.gray_6f),
                    fontSize = 14.sp,
                    fontFamily = MuseoSansFonts.bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = navigateUp) {
                // The icon has no content description, so the button's meaning comes only from the
                // icon itself.
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        },

        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.gray_ef))
    )
}

@Composable
fun TryItButton(
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The button grows with the available width but stays between 100 and 350 dp, which keeps
        // it from stretching across tablets.
        actionButton(
            modifier = Modifier
                .widthIn(min = 100.dp, max = 350.dp)
                .fillMaxWidth(),
            enabled = true,
            text = stringResource(R.string.action_try_it),
            onClick = onClick
        )
    }
}

@Composable
fun ColumnScope.WallpaperGrid(
    items: List<WallpaperListItem>,
    selected: WallpaperListItem?,
    onEvent: (WallpaperEvent) -> Unit
) {
    val localContext = LocalContext.current
    // The column count is an integer resource, so it can differ between device configurations
    // without any change to the code.
    val span = localContext.resources.getInteger(R.integer.wallpaper_selector_span)

    // weight(1f, true) needs the ColumnScope receiver; the grid takes only the height left over,
    // so the try-it button placed after it in the Column stays on screen.
    LazyVerticalGrid(
        columns = GridCells.Fixed(span),
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalArrangement = Arrangement.spacedBy(28.dp),
        modifier = Modifier
            .fillMaxSize()
            .weight(1f, true)
    ) {
        // A WallpaperItemsContent is built for each cell from the full list, the selection and the
        // event callback, and is then invoked with that cell's index.
        items(items.size) { index ->
            with(WallpaperItemsContent(
                items = items,
                selectedChat = selected,
                onAction = onEvent
            )) { invoke(index) }
        }
    }
}
