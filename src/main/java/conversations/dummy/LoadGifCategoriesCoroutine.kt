/*
 * Fetches GIF categories on the IO dispatcher for CommonUnlockProfileViewModel. On success the
 * value is set on gifCategories; otherwise refreshEvent is triggered and the failed result itself
 * is not passed on.
 */
package conversations.dummy

import androidx.lifecycle.MutableLiveData
import app.gifs2.GetGifCategoriesContinuation
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommonUnlockProfileViewModel.loadGifCategories() {
    when (val result = withContext(Dispatchers.IO) { GetGifCategoriesContinuation(gifRepository)() }) {
        is Resource.Success -> (gifCategories as MutableLiveData<Any?>).setValue(result.value)
        else -> LiveEventUtils.trigger(refreshEvent)
    }
}
