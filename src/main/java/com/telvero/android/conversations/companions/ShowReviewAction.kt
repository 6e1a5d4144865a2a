/*
 * Starts the Play in-app review flow on the fragment's activity. Run it only when reviewInfo is
 * ReviewRequestState.Success, since both it and the lazy launcher are cast and a wrong type
 * throws.
 */
package com.telvero.android.conversations.companions

import com.telvero.android.domain.rating.model.ReviewRequestState
import com.google.android.play.core.review.ReviewManager

class ShowReviewAction(
    private val companionFragment: CompanionFragment,
    private val reviewInfo: ReviewRequestState
) : Function0<Unit> {

    override fun invoke() {
        val flowLauncher = companionFragment.reviewFlowLauncherLazy.value as ReviewManager
        flowLauncher.launchReviewFlow(companionFragment.requireActivity(), (reviewInfo as ReviewRequestState.Success).reviewInfo)
    }

}
