package com.telvero.android.conversations.profile

import android.net.Uri
import androidx.core.net.toFile

class ContactProfilePhotoUploader(private val fragment: ContactProfileFragment) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // The view model gets the File the cropped file Uri names, not the Uri itself.
        fragment.viewModel.uploadNewPhoto(uri.toFile())
    }
}
