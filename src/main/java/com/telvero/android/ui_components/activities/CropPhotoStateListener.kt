package com.telvero.android.ui_components.activities

import app.ui.post

internal class CropPhotoStateListener(val activity: CropPhotoActivity) : (Boolean) -> Unit {

  override
  /**
   * A loaded photo enables the done button (retryEvent); a photo that can't be loaded ends the
   * screen (failureEvent).
   */
  fun invoke(hasPhoto: Boolean) {
    val viewModel = activity.viewModel
    if (hasPhoto) {
      viewModel.retryEvent.post()
    }
    else {
      viewModel.failureEvent.post()
    }
  }
}
