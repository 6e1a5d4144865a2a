package com.telvero.android.video_calls.ui

import app.helpers.AppHelpers

class MissedCallDismissAction(private val fragment: MissedCallFragment) : () -> Unit {

    override fun invoke() {
        // Opens this app's system settings; does nothing when the fragment is not attached.
        fragment.activity?.let { fragment.startActivity(AppHelpers.appSettingsIntent(it)) }
    }

}
