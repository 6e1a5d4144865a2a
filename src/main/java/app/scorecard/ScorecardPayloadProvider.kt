/*
 * Provides a Moshi adapter for lists of scorecard activities payloads; it is built on first access
 * and reused after that.
 */
package app.scorecard

import com.telvero.android.domain.scorecard.model.ScorecardActivitiesPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScorecardPayloadProvider(private val moshi: Moshi) {

    val payloadAdapter: JsonAdapter<List<ScorecardActivitiesPayload>> by lazy {
        // MutableList::class.java is java.util.List, which matches the declared List adapter type.
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ScorecardActivitiesPayload::class.java
            )
        )
    }

}
