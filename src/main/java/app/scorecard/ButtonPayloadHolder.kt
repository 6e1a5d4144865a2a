package app.scorecard

import app.util2.AppUtils
import com.telvero.android.domain.scorecard.model.ScorecardButtonPayload
import com.squareup.moshi.Moshi

class ButtonPayloadHolder(
    val moshi: Moshi
) {
    /**
     * The adapter lookup runs in the AppUtils.newLazy block, not the constructor.
     */
    val payloadAdapter by AppUtils.newLazy { moshi.adapter(ScorecardButtonPayload::class.java) }
}
