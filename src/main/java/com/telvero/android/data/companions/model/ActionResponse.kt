/*
 * Wraps an optional domain Action, which stays null when the response carries none.
 */
package com.telvero.android.data.companions.model

import com.telvero.android.domain.companions.model.Action

data class ActionResponse(val action: Action?)
