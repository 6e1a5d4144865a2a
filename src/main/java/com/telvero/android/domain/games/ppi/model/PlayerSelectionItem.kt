/*
 * Holds one player entry for a selection list: identity, display text and images, flags defaulting
 * to unselected and selectable, and an optional existing invitation; Parcelize lets it be passed
 * in Android bundles.
 */
package com.telvero.android.domain.games.ppi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerSelectionItem(
    val id: Int,
    val conversationId: Int,
    val name: String,
    val initial: String,
    val userImage: String?,
    val gameIcon: String?,
    val isSelected: Boolean = false,
    val isSelectable: Boolean = true,
    val existingInvitation: PPIInvitation? = null,
    val invitationMessageId: Int? = null
): Parcelable
