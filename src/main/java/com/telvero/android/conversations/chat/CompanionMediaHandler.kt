package com.telvero.android.conversations.chat

import com.telvero.android.conversations.companions.CompanionMediaArgs
import app.companions4.CompanionViewModel

class CompanionMediaHandler(private val fragment: ChatFragment) : (CompanionMediaArgs) -> Unit {

    override fun invoke(companionMediaArgs: CompanionMediaArgs) {
        // Reading the lazy value creates it on first call. The cast throws if it is another type.
        val companionViewModel = fragment.companionViewModelLazy.value as CompanionViewModel
        companionViewModel.navigate(companionMediaArgs)
    }
}
