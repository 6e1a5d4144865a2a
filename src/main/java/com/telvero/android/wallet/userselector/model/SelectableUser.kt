/*
 * Holds one user row for a selection list, made parcelable so it can be passed in a Bundle.
 * Balance defaults to null, and isSelected is the only mutable field.
 */
package com.telvero.android.wallet.userselector.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SelectableUser(
    val id: Int,
    val nickname: String,
    val initials: String,
    val profilePictureUrl: String?,
    val balance: Int? = null,
    var isSelected: Boolean
) : Parcelable
