/*
 * Fetches one stored user context by context ID and key from the interactor's file store and
 * returns its payload parsed as a JSONObject. A failed fetch has its error mapped to JSON, and a
 * null ID or key gives an error resource.
 */
package ppi.interactor

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import org.json.JSONObject

internal suspend fun GetUserContextCoroutine(interactor: PPIGameInteractor, contextID: String?, key: String?) =
    if (contextID != null && key != null) {
        when (val result = interactor.fileStore.fetchUserContexts(contextID, listOf(key))) {
            is Resource.Success -> {
                val payloads = result.data
                // Only the first returned entry is read; an empty result or an empty payload gives
                // an empty JSONObject rather than a parse error.
                val returnValue = when {
                    payloads.isEmpty() -> JSONObject()
                    payloads[0].payload.isEmpty() -> JSONObject()
                    else -> JSONObject(payloads[0].payload)
                }
                Resource.Success(returnValue)
            }
            else -> result
                .mapError(interactor.mapper.errorToJson(context = AppUtils.buildErrorContext(result, interactor.context)))
        }
    } else {
        interactor.errorResource(
            message = "contextID or key cannot be null",
            ctxKey = "ctxEmptyContextIDOrKeys"
        )
    }
