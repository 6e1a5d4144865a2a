package com.telvero.android.conversations.chat

import app.helpers.AppHelpers


class OpenAppSettingsRequest(private val fragment: ChatFragment) : () -> Unit {

    /**
     * The activity is read at call time, so a detached fragment yields null here.
     */
    override fun invoke() =
        fragment.startActivity(fragment.activity?.let { AppHelpers.appSettingsIntent(it) })
}
