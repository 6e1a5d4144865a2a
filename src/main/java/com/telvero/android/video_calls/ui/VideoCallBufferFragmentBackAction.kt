package com.telvero.android.video_calls.ui

import app.helpers.AppHelpers

/**
 * Opens this app's system settings; the activity is read when the lambda runs, so a detached
 * fragment does nothing.
 */
fun VideoCallBufferFragmentBackAction(fragment: VideoCallBufferFragment): () -> Unit{
    return {
        fragment.activity?.let { fragment.startActivity(AppHelpers.appSettingsIntent(it)) }
    }
}
