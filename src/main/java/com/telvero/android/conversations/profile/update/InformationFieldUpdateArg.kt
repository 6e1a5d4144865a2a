/*
 * Models the Parcelable argument for editing one contact field: every variant carries the selected
 * title and the ContactProfile through the base constructor. NamedContactArg adds first and last
 * names, and HintedContactArg adds a hint and an optional detail.
 */
package com.telvero.android.conversations.profile.update

import android.os.Parcelable

import androidx.annotation.Keep

import com.telvero.android.navigation.ContactProfile

import kotlinx.parcelize.Parcelize

@Keep
sealed class InformationFieldUpdateArg(
        open val selectedTitle: String,
        open val contactProfile: ContactProfile
) : Parcelable {

    @Parcelize
    class NamedContactArg(val firstName: String,
                          val lastName: String,
                          override val selectedTitle: String,
                          override val contactProfile: ContactProfile
    ) : InformationFieldUpdateArg(selectedTitle, contactProfile)

    /**
     * Unlike NamedContactArg, this variant's detail may be null.
     */
    @Parcelize
    class HintedContactArg(val hint: String,
                           val detail: String?,
                           override val selectedTitle: String,
                           override val contactProfile: ContactProfile
    ) : InformationFieldUpdateArg(selectedTitle, contactProfile)
}
