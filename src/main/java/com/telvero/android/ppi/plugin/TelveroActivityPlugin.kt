/*
 * Bridges calls from the game's JavaScript to native operations on the host
 * PPICordovaGameActivity. execute turns the action string into an ActionType and reads positional
 * arguments synchronously. It then launches a coroutine on its own Default-dispatcher scope, which
 * submits the matching activity call through activity.js, awaits it and reports the outcome on the
 * CallbackContext. The handle*Resource helpers share one rule: a Success sends its data, and any
 * other Resource sends its JSONObject payload, or the "errCordovaPluginError" string when there is
 * none. Nearly every action returns true at once and answers later, and exiting cancels every
 * pending action coroutine.
 */
package com.telvero.android.ppi.plugin

import android.app.Activity
import com.telvero.android.domain.Resource
import com.telvero.android.ppi.game.PPICordovaGameActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Any activity that is null or of another type fails the cast, and the failure is rethrown as an
 * IllegalStateException naming the required class.
 */
internal fun Activity?.asTelveroActivity(): PPICordovaGameActivity =
    try {
        this as PPICordovaGameActivity
    } catch (e: Exception) {
        throw IllegalStateException("Host Activity must be ${PPICordovaGameActivity::class.java.simpleName}")
    }

/**
 * Yields a JSONObject only for a Resource.Error whose payload is one. A Success, or an Error
 * carrying another payload type, gives null.
 */
internal fun convertToErrorContext(errorContextResource: Resource<*>): JSONObject? =
    (errorContextResource as? Resource.Error<*>)?.payload as? JSONObject

/**
 * Always returns true. A null callback sends nothing, a failure sends the error payload or the
 * fallback string, and a Success sends an empty success.
 */
internal fun handleVoidResource(context: CallbackContext?, resource: Resource<Unit>): Boolean {
    if (context == null) {
        return true
    }

    if (resource !is Resource.Success) {
        when (val errorContext = convertToErrorContext(resource)) {
            null -> context.error("errCordovaPluginError")
            else -> context.error(errorContext)
        }
        return true
    }

    context.success()
    return true
}

/**
 * Same flow as handleVoidResource, except that a Success sends its JSONObject data.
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
 * Same flow as handleJSONObjectResource, but a Success sends JSONArray data.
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

class TelveroActivityPlugin : CordovaPlugin(), CoroutineScope {

    /**
     * With a SupervisorJob, one action coroutine that fails does not cancel the others running in
     * this scope.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The selected player is cleared before the activity finishes, and cancelling the scope
     * afterwards stops any action coroutines still waiting.
     */
    private fun exitApp(): Boolean {
        cordova.activity.asTelveroActivity().selectedPlayerItem.clearSelectedPlayer()
        cordova.activity.finish()
        scope.coroutineContext.cancel()
        return true
    }

    /**
     * Sends the activity's error object and returns false, the only result besides a null action
     * that tells Cordova the call was not handled.
     */
    private fun handleUnsupportedAction(context: CallbackContext?): Boolean {
        val errorObject = cordova.activity.asTelveroActivity().createErrorObject()
        context?.error(errorObject)
        return false
    }

    @Throws(JSONException::class)
    override fun execute(action: String?, args: CordovaArgs?, callbackContext: CallbackContext?): Boolean {
        if (action == null) {
            return false
        }

        return when (action.toPluginActionType()) {
            ActionType.EXIT -> {
                exitApp()
            }
            ActionType.SELECT_CONTACT -> {
                // runBlocking holds this Default-dispatcher thread until selectContact finishes.
                // The pair's second element is sent on success and on failure alike, with the
                // first element choosing which callback.
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val (result, errorContext) = runBlocking(activity.js.coroutineContext) {
                        activity.selectContact()
                    }
                    if (result) {
                        callbackContext?.success(errorContext)
                    } else {
                        callbackContext?.error(errorContext)
                    }
                }
                true
            }
            ActionType.SHARE -> {
                // When args is null both values are null. Otherwise missing positions come back
                // from optString rather than throwing.
                val imageString = args?.optString(0)
                val conversationIds = args?.optString(1)

                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    // Awaiting at once means the callback is answered only after the activity-side
                    // call completes.
                    val resource = activity.js.async {
                        activity.shareWithConversation(imageString, conversationIds)
                    }.await()

                    handleVoidResource(callbackContext, resource)
                }
                true
            }
            ActionType.SEND_RESULT -> {
                // Unlike optString, getJSONObject throws synchronously when position 0 is missing
                // or is not an object, so the JSONException escapes execute before any coroutine
                // starts.
                val payload = args?.getJSONObject(0)
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async {
                        activity.sendResult(payload)
                    }.await()

                    if (resource is Resource.Success) {
                        callbackContext?.success()
                    } else {
                        val errorObject = convertToErrorContext(resource)
                        if (errorObject != null) {
                            callbackContext?.error(errorObject)
                        } else {
                            callbackContext?.error("errCordovaPluginError")
                        }
                    }
                }

                true
            }
            ActionType.SEND_ANALYTICS -> {
                val activityId = args?.optString(0)
                val analyticsKey = args?.optString(1)
                // opt keeps the raw JSON value, so a number or object is passed through
                // unconverted.
                val analyticsValue = args?.opt(2)
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    // Fire-and-forget: nothing is awaited and the callback is never answered.
                    activity.js.launch {
                        activity.sendAnalytics(activityId, analyticsKey, analyticsValue)
                    }
                }
                true
            }
            ActionType.GET_USER_BY_ID -> {
                val userId = args?.optString(0)
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async {
                        activity.getUserById(userId)
                    }.await()

                    handleJSONObjectResource(callbackContext, resource)
                }
                true
            }
            ActionType.CREATE_INVITATION -> {
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async {
                        activity.createInvitation()
                    }.await()

                    handleJSONObjectResource(callbackContext, resource)
                }
                true
            }
            ActionType.GET_USER_CONTEXT -> {
                val activityID = args?.optString(0)
                // The keys arrive as a JSON string and are passed on unparsed.
                val keysJson = args?.optString(1)
                scope.launch {

                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async {
                        activity.getUserContext(activityID, keysJson)
                    }.await()

                    handleJSONObjectResource(callbackContext, resource)
                }
                true
            }
            ActionType.GET_USER_CONTEXTS -> {
                val activityID = args?.optString(0)
                val keysJson = args?.optString(1)
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    // The result is a JSONArray, hence the array variant of the handler.
                    val resource = activity.js.async {
                        activity.getUserContexts(activityID, keysJson)
                    }.await()

                    handleJSONArrayResource(callbackContext, resource)
                }
                true
            }
            ActionType.PUT_USER_CONTEXT -> {
                val activityId = args?.optString(0)
                val keyJson = args?.optString(1)
                val payloadJson = args?.optString(2)

                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async {
                        activity.putUserContext(activityId, keyJson, payloadJson)
                    }.await()

                    handleVoidResource(callbackContext, resource)
                }
                true
            }
            ActionType.GET_CURRENT_INVITATION_CONTEXT -> {
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val result = activity.js.async { activity.getCurrentInvitationContext() }.await()
                    // A null result is still reported as a success, carrying a null string.
                    if (result == null) {
                        callbackContext?.success(null as String?)
                    } else {
                        callbackContext?.success(result)
                    }
                }
                true
            }
            ActionType.SELECT_CONVERSATIONS -> {
                // Position 1 is never read, and selectConversations receives the picture before
                // the title.
                val titleString = args?.optString(0)
                val pictureString = args?.optString(2)

                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val result = activity.js.async { activity.selectConversations(pictureString, titleString) }.await()
                    if (result == null) {
                        callbackContext?.success(null as String?)
                    } else {
                        callbackContext?.success(result)
                    }
                }
                true
            }
            ActionType.UPLOAD_USER_CONTEXT_IMAGE -> {
                val activityId = args?.optString(0)
                val keyJson = args?.optString(1)
                val jsonObject = args?.optString(2)
                val base64Image = args?.optString(3)

                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async {
                        activity.uploadUserContextImage(activityId, keyJson, jsonObject, base64Image)
                    }.await()

                    handleVoidResource(callbackContext, resource)
                }

                true
            }
            ActionType.GET_CURRENT_USER_ID -> {
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    // Success reports value rather than data, so the generic handlers are not used
                    // here.
                    val resource = activity.js.async { activity.getCurrentUserId() }.await()

                    if (resource is Resource.Success) {
                        callbackContext?.success(resource.value)
                    } else {
                        if (convertToErrorContext(resource) != null) {
                            callbackContext?.error(convertToErrorContext(resource))
                        } else {
                            callbackContext?.error("errCordovaPluginError")
                        }
                    }
                }

                true
            }
            ActionType.GET_LAUNCH_PARAMETER -> {
                scope.launch {
                    val activity = cordova.activity.asTelveroActivity()

                    val resource = activity.js.async { activity.getLaunchParameter() }.await()

                    handleJSONObjectResource(callbackContext, resource)
                }

                true
            }
            ActionType.UNSUPPORTED -> handleUnsupportedAction(callbackContext)
            // Answered synchronously without a coroutine, and the payload is a plain string, not a
            // JSONObject.
            ActionType.GET_SAFE_AREA_INSETS -> {
                // Insets are always reported as zero
                callbackContext?.success("{0,0,0,0}")
                true
            }
        }
    }

}
