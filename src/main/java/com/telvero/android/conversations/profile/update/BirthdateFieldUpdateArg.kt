/*
 * Holds a person's first name, account id and birth date as one Parcelable navigation argument,
 * built through Concrete, which Parcelize writes from its five properties; birthDay may be null,
 * and the fragment reading it treats birthMonth as 1-based.
 */
package com.telvero.android.conversations.profile.update

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
sealed class BirthdateFieldUpdateArg (
        open val firstName: String,
        open val accountId: Int,
        open val birthDay: Int?,
        open val birthMonth: Int,
        open val birthYear: Int
): Parcelable {
    @Parcelize
    class Concrete(override val firstName: String,
                   override val accountId: Int,
                   override val birthDay: Int?,
                   override val birthMonth: Int,
                   override val birthYear: Int): BirthdateFieldUpdateArg(firstName, accountId, birthDay, birthMonth, birthYear)
}
