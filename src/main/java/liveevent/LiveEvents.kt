package liveevent

import androidx.lifecycle.MutableLiveData
import app.ui.LiveEventUtils

// Event extensions as MainViewModel calls them; they deliver through LiveEventUtils.emit.

fun MutableLiveData<Unit>.fire() = LiveEventUtils.emit(this, Unit)

fun <T> MutableLiveData<T>.fireWith(value: T) = LiveEventUtils.emit(this, value)
