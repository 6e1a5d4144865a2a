package com.telvero.android.video_calls.ui

import androidx.activity.n_2

/**
 * Activity is read when the lambda runs, so a detached fragment passes null to e0.
 */
fun VideoCallBufferFragmentBackAction(fragment: VideoCallBufferFragment): () -> Unit{
    return {
        fragment.e0(fragment.activity?.let { n_2.d0(it) })
    }
}
