package com.telvero.android.conversations.chat

import androidx.activity.n_2

class OpenAppSettingsCallback(private val fragment: ChatFragment) : () -> Unit {

    /**
     * With no activity attached, null reaches startActivity unchanged.
     */
    override fun invoke() =
        fragment.startActivity(fragment.activity?.let { n_2.d0(it) })
}
