/*
 * Returns a new ScorecardAdapter on each call; the fragment's lazy delegate invokes it once.
 */
package com.telvero.android.conversations.scorecard

import app.scorecard2.ScorecardAdapter

internal object ScorecardAdapterFactory: Function0<ScorecardAdapter> {
    override fun invoke() = ScorecardAdapter()
}
