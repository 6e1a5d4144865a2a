package com.telvero.android.conversations.companions

/**
 * Runs for a recycled audio row whose track is playing: the feed's audio player is told to pause
 * that track.
 */
class PageSelectedListener(
    private val companionFragment: CompanionFragment
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        companionFragment.audioViewModel.pause(position)
    }

}
