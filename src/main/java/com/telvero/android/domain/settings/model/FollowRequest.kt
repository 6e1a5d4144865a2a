/*
 * Wraps the list of follow requests awaiting approval in one value and holds nothing else.
 */
package com.telvero.android.domain.settings.model

data class FollowRequest(
    val followRequests: List<FollowRequestsForApproval>
)
