package app.settings2

/**
 * Re-sends the current user properties through the profile repository.
 */
internal suspend fun SettingsViewModel.resetMixpanel() {
    profileRepository.sendUserProperties()
}
