/*
 * Groups a selector title with its users so both can be passed together as parcelable arguments.
 * displayUserBalance defaults to false.
 */
package com.telvero.android.wallet.userselector.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserSelectorArgs(
    val title: String,
    val users: List<SelectableUser>,
    val displayUserBalance: Boolean = false
) : Parcelable
