/*
 * Draws the preview from the view model's uiState and sends user actions back to it: the image
 * area follows the wallpaper load, and the apply button calls onClickApply. Two effects tie the
 * screen to its lifecycle. One loads the wallpaper when the screen enters composition, and the
 * other watches the apply state and finishes the hosting activity. Back, close and cancel all just
 * pop the navigation back stack.
 */
package wallpaper.preview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.recording.timer.actionButton
import app.recording.timer.show
import app.util2.AppUtils
import app.wallpaper3.ApplyWallpaperState
import coil.compose.AsyncImage
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import org.koin.androidx.compose.koinViewModel
import util.findActivity

/**
 * The preview destination of the wallpaper picker: the chosen wallpaper full size, with apply and
 * cancel. Once the chat has the wallpaper the picker activity closes.
 */
@Composable
fun screen(
    navController: NavHostController,
    viewModel: WallpaperPreviewViewModel = koinViewModel(),
) {
    val activity = LocalContext.current.findActivity()
    // collectAsState recomposes the screen on each new state, and the delegate reads the current
    // value each time uiState is used.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the fetch runs once per entry into composition, not on each recomposition;
    // the error branch's retry calls it again.
    LaunchedEffect(Unit) {
        viewModel.fetchWallpaper()
    }
    // Restarts whenever the apply state changes. activity is null when the context has no
    // activity, and then nothing finishes.
    LaunchedEffect(uiState.applyWallpaperState) {
        if (uiState.applyWallpaperState is ApplyWallpaperState.Applied) activity?.finish()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = PreviewComposables.previewContent,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = PreviewComposables.closeButton)
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // weight(1f) gives the image all the height left over after the error text and the
            // button row.
            Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Binding wallpaper here lets each branch use the smart-cast Success or Error and
                // their data.
                when (val wallpaper = uiState.wallpaper) {
                    is LoadableState.Success -> AsyncImage(
                        model = AppUtils.toCdnUrl(wallpaper.data.phonePreviewURL ?: wallpaper.data.phoneImageURL),
                        contentDescription = wallpaper.data.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    is LoadableState.Error -> show(wallpaper.errorMessage) { viewModel.fetchWallpaper() }
                    LoadableState.Loading -> CircularProgressIndicator()
                }
            }
            val applyState = uiState.applyWallpaperState
            if (applyState is ApplyWallpaperState.Error) {
                // Shows the error's body text when it has one, otherwise its title.
                Text(stringResource(applyState.errorMessage.bodyResId ?: applyState.errorMessage.titleResId), modifier = Modifier.padding(16.dp))
            }
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { navController.popBackStack() }, content = PreviewComposables.cancelButton)
                // Apply is enabled only after the wallpaper has loaded and while no apply is in
                // progress, so a tap during Applying cannot start a second apply.
                actionButton(
                    modifier = Modifier.weight(1f),
                    enabled = uiState.wallpaper is LoadableState.Success && applyState !is ApplyWallpaperState.Applying,
                    text = stringResource(R.string.wallpaper_preview_apply),
                    onClick = { viewModel.onClickApply() },
                )
            }
        }
    }
}
