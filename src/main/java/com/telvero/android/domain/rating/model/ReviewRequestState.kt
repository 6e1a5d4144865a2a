/*
 * Outcome of a Play review request: ReviewInfo on success, else bare Error.
 */
package com.telvero.android.domain.rating.model

import com.google.android.play.core.review.ReviewInfo

sealed class ReviewRequestState {
    data class Success(val reviewInfo: ReviewInfo) : ReviewRequestState()
    object Error : ReviewRequestState()
}
