package ui

import androidx.lifecycle.MutableLiveData
import app.ui.LiveEventUtils

// Event calls in the `fire(event)` / `fire(event, value)` form; they deliver through LiveEventUtils.emit.

fun fire(event: MutableLiveData<Unit>) = LiveEventUtils.emit(event, Unit)

fun <T> fire(event: MutableLiveData<T>, value: T) = LiveEventUtils.emit(event, value)

/** Clears the event's value, so it is not delivered again. */
fun <T> MutableLiveData<T>.clear() {
    value = null
}
