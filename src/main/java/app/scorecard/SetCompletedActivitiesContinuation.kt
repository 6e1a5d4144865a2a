/*
 * Serializes the given activity payloads to a JSON array string and submits it to the remote
 * user-context source under the same key that CompletedActivitiesContinuation reads.
 */
package app.scorecard

import com.telvero.android.domain.Resource
import com.telvero.android.domain.scorecard.model.ScorecardUserActivityPayload
import org.json.JSONArray

class SetCompletedActivitiesContinuation(private val userContext: GetScorecardUserContext,
                                         private val payloads: List<ScorecardUserActivityPayload>) {

    suspend operator fun invoke(): Resource<Unit?> {
        val listPayloadAdapter = userContext.payloadCodec.listPayloadAdapter
        // Passing Moshi's output through JSONArray throws JSONException unless the text is a JSON
        // array.
        val newPayload = JSONArray(listPayloadAdapter.toJson(payloads)).toString()

        return userContext.userContextRepository.submitData(
            "telvero-app",
            "lftg-nfd-2021-scorecard-activities",
            newPayload
        )
    }

}
