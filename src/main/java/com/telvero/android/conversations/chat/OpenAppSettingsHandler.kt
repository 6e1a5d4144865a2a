package com.telvero.android.conversations.chat

import androidx.activity.n_2

class OpenAppSettingsHandler(private val fragment: ChatFragment) : () -> Unit {

    /**
     * The activity is looked up on each call and never cached.
     */
    override fun invoke() = fragment.startActivity(fragment.activity?.let { n_2.d0(it) })
}
