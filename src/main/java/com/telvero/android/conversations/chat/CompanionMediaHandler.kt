package com.telvero.android.conversations.chat

import com.telvero.android.conversations.companions.CompanionMediaArgs

class CompanionMediaHandler(private val fragment: ChatFragment) : (CompanionMediaArgs) -> Unit {

    override fun invoke(companionMediaArgs: CompanionMediaArgs) {
        // Reading the lazy value creates it on first call.
        val companionViewModel = fragment.companionViewModelLazy.value
        companionViewModel.navigate(companionMediaArgs)
    }
}
