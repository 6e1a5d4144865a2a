/*
 * Gives MutableLiveData receiver-style shortcuts that all go through LiveEventUtils.emit, which
 * sets the value at once on the main thread and posts it from any other thread, where values
 * posted before the main thread runs collapse to the last one.
 */
package app.ui

import androidx.lifecycle.MutableLiveData

// Event extensions in the forms the view models call; each delivers through LiveEventUtils.emit.

fun MutableLiveData<Unit>.fire() = LiveEventUtils.emit(this, Unit)

/**
 * The Unit forms carry no payload; because LiveData notifies on every set, firing twice on the
 * main thread notifies observers twice.
 */
fun MutableLiveData<Unit>.call() = LiveEventUtils.emit(this, Unit)

fun MutableLiveData<Unit>.trigger() = LiveEventUtils.emit(this, Unit)

fun MutableLiveData<Unit>.send() = LiveEventUtils.emit(this, Unit)

fun MutableLiveData<Unit>.sendEvent() = LiveEventUtils.emit(this, Unit)

fun MutableLiveData<Unit>.post() = LiveEventUtils.emit(this, Unit)

/**
 * This no-argument emit and the one-argument emit below are told apart by arity, so both can be
 * called on a Unit holder.
 */
fun MutableLiveData<Unit>.emit() = LiveEventUtils.emit(this, Unit)

fun MutableLiveData<Unit>.publish() = LiveEventUtils.emit(this, Unit)

fun MutableLiveData<Unit>.dispatch() = LiveEventUtils.emit(this, Unit)

fun <T> MutableLiveData<T>.emit(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.send(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.post(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.postEvent(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.publish(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.update(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.set(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.fireWith(value: T) = LiveEventUtils.emit(this, value)

fun MutableLiveData<Boolean>.setFlag(value: Boolean) = LiveEventUtils.emit(this, value)

/**
 * Despite its name, any value type is accepted, not only a Resource.
 */
fun <R> MutableLiveData<R>.emitResource(resource: R) = LiveEventUtils.emit(this, resource)

fun <T> MutableLiveData<T>.updateValue(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.setLiveValue(value: T) = LiveEventUtils.emit(this, value)

fun <T> MutableLiveData<T>.setEvent(value: T) = LiveEventUtils.emit(this, value)
