/*
 * Maps the list of pending follow requests entry by entry, keeping order, into one domain
 * FollowRequest, and an empty list gives an empty one.
 */
package com.telvero.android.data.settings.model

import com.telvero.android.domain.settings.model.FollowRequest

data class FollowRequestsResponse(
  val followRequests: List<FollowRequestForApprovalEntity>
) {
  /**
   * map this entity to its model.
   */
  fun toModel(): FollowRequest {
    return FollowRequest(followRequests = followRequests.map { it.toModel() })
  }
}
