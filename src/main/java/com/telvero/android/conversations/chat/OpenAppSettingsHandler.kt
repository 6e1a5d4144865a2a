/*
 * Starts the activity for the intent AppHelpers.appSettingsIntent builds from the chat fragment's
 * activity.
 */
package com.telvero.android.conversations.chat

import app.helpers.AppHelpers


class OpenAppSettingsHandler(private val fragment: ChatFragment) : () -> Unit {

    override fun invoke() = fragment.startActivity(AppHelpers.appSettingsIntent(fragment.requireActivity()))
}
