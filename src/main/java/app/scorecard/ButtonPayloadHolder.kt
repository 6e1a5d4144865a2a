package app.scorecard

import com.telvero.android.domain.scorecard.model.ScorecardButtonPayload
import com.squareup.moshi.Moshi

class ButtonPayloadHolder(
    val moshi: Moshi
) {
    /**
     * The adapter lookup runs in the lazy block, not the constructor.
     */
    val payloadAdapter by lazy { moshi.adapter(ScorecardButtonPayload::class.java) }
}
