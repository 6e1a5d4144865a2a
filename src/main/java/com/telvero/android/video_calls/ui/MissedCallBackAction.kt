package com.telvero.android.video_calls.ui

import androidx.activity.n_2

class MissedCallBackAction(private val fragment: MissedCallFragment) : () -> Unit {

    override fun invoke() {
        // Passes null when the fragment is not attached to an activity.
        fragment.e0(fragment.activity?.let { n_2.d0(it) })
    }

}
