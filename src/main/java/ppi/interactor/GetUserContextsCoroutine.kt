/*
 * Fetches several user contexts for one context ID and returns their payloads as a JSONArray of
 * strings. Keys arrive as a JSON string array. When that array parses to null or is empty, every
 * context stored under the ID is returned. Otherwise the payloads follow the order of the
 * requested keys.
 */
package ppi.interactor

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import org.json.JSONArray

internal suspend fun GetUserContextsCoroutine(interactor: PPIGameInteractor, contextID: String?, keys: String?) =
    if (contextID != null && keys != null) {
        val keysJsonAdapter = interactor.mapper.keysJsonAdapter.value
        val parsedKeys = keysJsonAdapter.fromJson(keys)?.takeIf { it.isNotEmpty() }

        // The same emptiness check chooses both the fetch call and the way payloads are collected,
        // so the two choices always match.
        val fetchResult = if (parsedKeys.isNullOrEmpty())
            interactor.fileStore.fetchUserContextsById(contextID)
        else
            interactor.fileStore.fetchUserContexts(contextID, parsedKeys)

        when (fetchResult) {
            is Resource.Success -> {
                val contexts = fetchResult.data
                val payloads = mutableListOf<String>()
                when {
                    parsedKeys.isNullOrEmpty() -> {
                        contexts.forEach {
                            payloads.add(it.payload)
                        }
                    }
                    else -> {
                        // Each requested key adds exactly one entry, so the array length equals
                        // the key count and a key with no stored context leaves "" in its place;
                        // for example, keys ["a","b"] with only "b" stored give ["", payload of
                        // b].
                        parsedKeys.forEach { key ->
                            payloads.add(contexts.firstOrNull { it.key == key }?.payload ?: "")
                        }
                    }
                }
                Resource.Success(JSONArray(payloads))
            }
            else -> fetchResult
                .mapError(interactor.mapper.errorToJson(context = AppUtils.buildErrorContext(fetchResult, interactor.context)))
        }
    } else {
        interactor.errorResource(
            message = "contextID or key cannot be null",
            ctxKey = "ctxEmptyContextIDOrKeys"
        )
    }
