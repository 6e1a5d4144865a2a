package com.telvero.android.conversations.profile

import app.dialogs.AddPhotoBottomSheet
import androidx.lifecycle.viewModelScope
import app.ui.LiveEventUtils
import contactprofile.removePhoto
import kotlinx.coroutines.launch

class ContactProfileActionHandler(private val fragment: ContactProfileFragment) : (AddPhotoBottomSheet.PhotoOption) -> Unit {
    override fun invoke(option: AddPhotoBottomSheet.PhotoOption) {
        // Each option maps to one action. Choosing and taking a photo only emit events (the
        // gallery and the camera open on them), while removing acts directly.
        when (option) {
            AddPhotoBottomSheet.PhotoOption.CHOOSE_PHOTO -> LiveEventUtils.send(fragment.viewModel.backEvent)
            AddPhotoBottomSheet.PhotoOption.REMOVE_PHOTO -> fragment.viewModel.run { viewModelScope.launch { removePhoto() } }
            AddPhotoBottomSheet.PhotoOption.TAKE_PHOTO -> LiveEventUtils.send(fragment.viewModel.closeEvent)
        }
    }
}
