package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RequestZooniesFunction(private val receiver: WallpaperDetailsViewModel) : () -> Unit {
    override fun invoke() {
        // requestZoonies launches in viewModelScope, so it is cancelled when the view model is cleared.
        receiver.requestZoonies()
    }
}
