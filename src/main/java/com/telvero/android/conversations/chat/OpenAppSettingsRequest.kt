package com.telvero.android.conversations.chat

import androidx.activity.n_2

class OpenAppSettingsRequest(private val fragment: ChatFragment) : () -> Unit {

    /**
     * The activity is read at call time, so a detached fragment yields null here.
     */
    override fun invoke() =
        fragment.startActivity(fragment.activity?.let { n_2.d0(it) })
}
