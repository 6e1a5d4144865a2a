package app.ui

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Hands values to live events (usually [SingleLiveEvent]s): on the main thread the value is set at
 * once, from any other thread it is posted to the main thread. The many names are the forms the
 * view models call; each one delivers through [emit].
 */
object LiveEventUtils {

    @JvmStatic
    fun <T> emit(event: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) event.value = value else event.postValue(value)
    }

    @JvmStatic
    fun fire(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun fireEvent(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun call(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun trigger(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun send(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun sendEvent(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun post(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun emitEmpty(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun consumeEvent(event: MutableLiveData<Unit>) = emit(event, Unit)

    @JvmStatic
    fun <T> post(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> postEvent(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> postValue(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> postError(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> fireValue(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> publish(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> send(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> sendEvent(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> set(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> setValue(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> update(event: MutableLiveData<T>, value: T) = emit(event, value)

    @JvmStatic
    fun <T> updateValue(event: MutableLiveData<T>, value: T) = emit(event, value)
}

/** Fires a Unit event, called as `fire(event)`. */
fun fire(event: MutableLiveData<Unit>) = LiveEventUtils.emit(event, Unit)
