package com.telvero.android.ui_components.activities

import ui.ViewUtils

internal class CropPhotoStateListener(val activity: CropPhotoActivity) : (Boolean) -> Unit {

  override
  /**
   * Shows the photo view when a photo is present, otherwise the placeholder.
   */
  fun invoke(hasPhoto: Boolean) {
    val binding = activity.binding
    if (hasPhoto) {
      ViewUtils.show(binding.photoView)
    }
    else {
      ViewUtils.show(binding.placeholderView)
    }
  }
}
