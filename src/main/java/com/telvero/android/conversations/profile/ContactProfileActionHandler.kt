package com.telvero.android.conversations.profile

import app.dialogs.AddPhotoBottomSheet
import app.ui.LiveEventUtils

class ContactProfileActionHandler(private val fragment: ContactProfileFragment) : (AddPhotoBottomSheet.PhotoOption) -> Unit {
    override fun invoke(option: AddPhotoBottomSheet.PhotoOption) {
        // Each option maps to one action. AddPhoto and Close only emit events, while RemovePhoto
        // acts directly.
        when (option) {
            AddPhotoBottomSheet.PhotoOption.AddPhoto -> LiveEventUtils.send(fragment.viewModel.backEvent)
            AddPhotoBottomSheet.PhotoOption.RemovePhoto -> fragment.viewModel.removePhoto()
            AddPhotoBottomSheet.PhotoOption.Close -> LiveEventUtils.send(fragment.viewModel.closeEvent)
        }
    }
}
