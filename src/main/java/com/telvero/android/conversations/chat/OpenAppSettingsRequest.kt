package com.telvero.android.conversations.chat

import app.helpers.AppHelpers


class OpenAppSettingsRequest(private val fragment: ChatFragment) : () -> Unit {

    /**
     * The activity is read at call time; a detached fragment throws.
     */
    override fun invoke() =
        fragment.startActivity(AppHelpers.appSettingsIntent(fragment.requireActivity()))
}
