/*
 * Stores each picked image Uri in the view model's imageUri value.
 */
package com.telvero.android.conversations.profile

import android.net.Uri

class ContactProfileUriHandler(private val fragment: ContactProfileFragment) : (Uri, Int) -> Unit {
    override fun invoke(uri: Uri, index: Int) {
        fragment.viewModel.imageUri.value = uri
    }
}
