/*
 * Wraps a keyed text payload for the scorecard and converts it to the domain
 * ScorecardGlobalContext, mapping the raw key string onto a fixed enum.
 */
package com.telvero.android.data.scorecard.model

import com.telvero.android.domain.scorecard.model.ScorecardGlobalContext

data class ScorecardGlobalContextResponse(val key: String, val payload: String) {

  /**
   * map this entity to its model.
   */
  fun toModel(): ScorecardGlobalContext {
    // Key matching is exact and case-sensitive, so any other key becomes UNKNOWN, while payload
    // passes through untouched.
    return ScorecardGlobalContext(
      key = when (key) {
        SCORECARD_BUTTON_DURATION -> ScorecardGlobalContext.Key.SCORECARD_BUTTON_DURATION
        SCORECARD_ACTIVITIES -> ScorecardGlobalContext.Key.SCORECARD_ACTIVITIES
        else -> ScorecardGlobalContext.Key.UNKNOWN
      }, payload = payload
    )
  }

  companion object {
    private const val SCORECARD_BUTTON_DURATION = "lftg-nfd-2021-scorecard-button"
    private const val SCORECARD_ACTIVITIES = "lftg-nfd-2021-scorecard-activities"
  }
}
