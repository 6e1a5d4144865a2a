package com.telvero.android.conversations.chat

import app.helpers.AppHelpers


class OpenAppSettingsCallback(private val fragment: ChatFragment) : () -> Unit {

    /**
     * With no activity attached, null reaches startActivity unchanged.
     */
    override fun invoke() =
        fragment.startActivity(fragment.activity?.let { AppHelpers.appSettingsIntent(it) })
}
