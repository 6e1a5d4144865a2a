package com.telvero.android.ppi.plugin

import android.app.Activity
import com.telvero.android.domain.Resource
import com.telvero.android.ppi.game.PPICordovaGameActivity
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * A null receiver or any other activity type ends up as an IllegalStateException that names the
 * required class.
 */
internal fun Activity?.asTelveroActivity(): PPICordovaGameActivity =
    try {
        this as PPICordovaGameActivity
    } catch (e: Exception) {
        throw IllegalStateException("Host Activity must be ${PPICordovaGameActivity::class.java.simpleName}")
    }

/**
 * A context is returned only when the resource is an Error whose payload is a JSONObject. Success,
 * other states and other payload types give null.
 */
internal fun convertToErrorContext(errorContextResource: Resource<*>): JSONObject? =
    (errorContextResource as? Resource.Error<*>)?.payload as? JSONObject

/**
 * Always returns true, so Cordova treats the action as handled. When there is no callback, the
 * result is dropped.
 */
internal fun handleVoidResource(context: CallbackContext?, resource: Resource<Unit>): Boolean {
    if (context == null) {
        return true
    }

    if (resource !is Resource.Success) {
        when (val errorContext = convertToErrorContext(resource)) {
            // A failure without a JSON payload falls back to this fixed error string.
            null -> context.error("errCordovaPluginError")
            else -> context.error(errorContext)
        }
        return true
    }

    context.success()
    return true
}

/**
 * Follows the same contract as handleVoidResource, but on success it passes the object to the
 * callback.
 */
internal fun handleJSONObjectResource(
    context: CallbackContext?,
    resource: Resource<JSONObject>
): Boolean {
    if (context == null) {
        return true
    }

    if (resource !is Resource.Success) {
        when (val errorObj = convertToErrorContext(resource)) {
            null -> context.error("errCordovaPluginError")
            else -> context.error(errorObj)
        }
        return true
    }
    context.success(resource.data)
    return true
}

/**
 * Follows the same contract as handleVoidResource, but on success it passes the array to the
 * callback.
 */
internal fun handleJSONArrayResource(
    context: CallbackContext?,
    resource: Resource<JSONArray>
): Boolean {
    if (context == null) {
        return true
    }

    if (resource !is Resource.Success) {
        when (val errorObj = convertToErrorContext(resource)) {
            null -> context.error("errCordovaPluginError")
            else -> context.error(errorObj)
        }
        return true
    }
    context.success(resource.data)
    return true
}
