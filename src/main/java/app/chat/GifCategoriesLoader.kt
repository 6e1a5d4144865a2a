package app.chat

import com.telvero.android.domain.Resource

class GifCategoriesLoader(
    private val viewModel: ChatViewModel
) {
    suspend fun load() {
        val empty = viewModel.resourceObservers.getGifCategories()
        // Any result other than Success shows the dialog and leaves the current categories
        // unchanged.
        if (empty is Resource.Success) {
            viewModel.gifCategories.value = empty.value
        } else {
            viewModel.openGifsEvent.showDialogWithDefaults()
        }
    }
}
