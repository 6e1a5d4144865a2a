package app.wallpaper.purchased

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RequestZooniesFunction(private val receiver: WallpaperDetailsViewModel) : () -> Unit {
    override fun invoke() {
        // Launched in viewModelScope, so it is cancelled when the view model is cleared.
        receiver.viewModelScope.launch { RequestZooniesCoroutine(receiver).run() }
    }
}
