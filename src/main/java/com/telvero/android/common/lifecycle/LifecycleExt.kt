package com.telvero.android.common.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import base.observeInFragment

/** Observes for the fragment's view lifecycle, as base.observeInFragment; null values are dropped. */
fun <T> LiveData<T>.observeWith(fragment: Fragment, observer: (t: T) -> Unit) = observeInFragment(fragment, observer)
