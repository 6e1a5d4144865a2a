package com.telvero.android.conversations.profile

import android.net.Uri
import util.uriToFile

class ContactProfilePhotoUploader(private val fragment: ContactProfileFragment) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // The view model gets the File from uriToFile, not the Uri itself.
        fragment.viewModel.uploadNewPhoto(uri.uriToFile())
    }
}
