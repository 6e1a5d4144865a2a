/*
 * Starts the gif load in viewModelScope, which cancels it when the view model is cleared.
 */
package app.gifs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun startGifsCoroutine(viewModel: GifsFragmentViewModel, tag: String) {
    viewModel.viewModelScope.launch {
        loadGifs(viewModel, tag)
    }
}
