/*
 * Picks a destination once, when the view model is created, from the active engine's ordinal, and
 * exposes it as observable LiveData.
 */
package app.navigation.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.review.ActiveEffectsReader

class NavigationViewModel(reader: ActiveEffectsReader) : ViewModel() {
  val destination = MutableLiveData<NavigationTarget>()

  init {
    // The first and the fourth engine both lead to the camera
    destination.setValue(
        when (reader.getActiveEffectsEngine().ordinal) {
          0 -> NavigationTarget.CameraTarget
          1 -> NavigationTarget.SettingsTarget
          2 -> NavigationTarget.HomeTarget
          3 -> NavigationTarget.CameraTarget
          else -> throw NoWhenBranchMatchedException()
        })
  }
}
