/*
 * Names the actions a settings row can show and report on tap.
 */
package app.settings2

enum class SettingsAction {
    COMMUNITY_GUIDELINES,
    CONTACT_US,
    TERMS_OF_SERVICE,
    PRIVACY_POLICY,
    RATE_TELVERO_IN_PLAY_STORE,
    LEAVE_MY_PROFILE,
    FEEDBACK,
}
