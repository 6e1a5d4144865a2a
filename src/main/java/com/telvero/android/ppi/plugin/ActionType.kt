/*
 * Lists the actions that the game's JavaScript can ask the native plugin to perform, and maps each
 * action name sent over the bridge to one of these constants. Matching is exact and
 * case-sensitive, so any name not listed, including a misspelled one, falls through to
 * UNSUPPORTED.
 */
package com.telvero.android.ppi.plugin

internal enum class ActionType {
    GET_USER_BY_ID,
    EXIT,
    GET_CURRENT_INVITATION_CONTEXT,
    CREATE_INVITATION,
    GET_USER_CONTEXT,
    GET_USER_CONTEXTS,
    PUT_USER_CONTEXT,
    SELECT_CONTACT,
    SELECT_CONVERSATIONS,
    GET_CURRENT_USER_ID,
    SEND_RESULT,
    SHARE,

    SEND_ANALYTICS,
    GET_LAUNCH_PARAMETER,
    UPLOAD_USER_CONTEXT_IMAGE,
    GET_SAFE_AREA_INSETS,

    /**
     * Fallback for unrecognised names. The plugin answers it with an error callback and returns
     * false from execute, where every other action returns true.
     */
    UNSUPPORTED
}

// Maps an action name sent by the game to its plugin action.
internal fun String.toPluginActionType(): ActionType = when (this) {
    "getUserByID" -> ActionType.GET_USER_BY_ID
    "exit" -> ActionType.EXIT
    "getCurrentInvitationContext" -> ActionType.GET_CURRENT_INVITATION_CONTEXT
    "createNewInvitationContext" -> ActionType.CREATE_INVITATION
    "getUserContext" -> ActionType.GET_USER_CONTEXT
    "getUserContexts" -> ActionType.GET_USER_CONTEXTS
    "putUserContext" -> ActionType.PUT_USER_CONTEXT
    "selectContact" -> ActionType.SELECT_CONTACT
    "selectConversations" -> ActionType.SELECT_CONVERSATIONS
    "getCurrentUserID" -> ActionType.GET_CURRENT_USER_ID
    "sendResultBackToNative" -> ActionType.SEND_RESULT
    "share" -> ActionType.SHARE
    "sendAnalytics" -> ActionType.SEND_ANALYTICS
    "getLaunchParameter" -> ActionType.GET_LAUNCH_PARAMETER
    "uploadUserContextImage" -> ActionType.UPLOAD_USER_CONTEXT_IMAGE
    "getSafeAreaInsets" -> ActionType.GET_SAFE_AREA_INSETS
    else -> ActionType.UNSUPPORTED
}
