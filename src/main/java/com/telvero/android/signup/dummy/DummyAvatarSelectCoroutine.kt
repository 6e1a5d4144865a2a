/*
 * Resolves the chosen avatar's URL, launches its analytics, then creates the dummy account with
 * it.
 */
package com.telvero.android.signup.dummy

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun DummyAvatarFragment.selectAvatar(avatarId: String) {
    val url = avatars ?: return
    // first throws if no avatar has this id.
    val avatarUrl = url.first { avatarInfo ->
        avatarInfo.id == avatarId
    }.url ?: return

    viewModel.viewModelScope.launch {
        viewModel.sendOnboardingChildAvatarAnalytics(avatarUrl)
    }
    viewModel.createDummyAccount(avatarUrl)
}
