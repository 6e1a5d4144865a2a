/*
 * Lazily builds a Moshi adapter for JSON arrays of user-activity payloads.
 */
package app.scorecard

import com.telvero.android.domain.scorecard.model.ScorecardUserActivityPayload
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserActivityPayloadHolder(
    val moshi: Moshi
) {
    val listPayloadAdapter by lazy {
        // A parameterized List type keeps the element type that Moshi decodes into, which a raw
        // List class would lose.
        val listType = Types.newParameterizedType(
            List::class.java,
            ScorecardUserActivityPayload::class.java
        )
        moshi.adapter<List<ScorecardUserActivityPayload>>(listType)
    }
}
