package com.telvero.android.conversations.invitation

import androidx.annotation.Keep

@Keep
enum class InviteChannel {
    /**
     * Email channel
     */
    EMAIL,

    /**
     * Text channel
     */
    TEXT
}
