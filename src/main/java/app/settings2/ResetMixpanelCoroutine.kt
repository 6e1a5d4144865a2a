package app.settings2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Resets the analytics identity of the signed-out user through the profile repository.
 */
internal fun SettingsViewModel.resetMixpanel() = viewModelScope.launch {
    profileRepository.resetUserIdentity()
}
