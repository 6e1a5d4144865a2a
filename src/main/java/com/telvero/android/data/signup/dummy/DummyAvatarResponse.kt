/*
 * Response body listing the avatars offered for dummy accounts.
 */
package com.telvero.android.data.signup.dummy

import com.telvero.android.domain.signup.model.DummyAvatar

data class DummyAvatarResponse(
    val dummyAvatars: List<DummyAvatar>
)
