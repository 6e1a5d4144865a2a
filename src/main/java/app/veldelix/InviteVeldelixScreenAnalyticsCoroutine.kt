package app.veldelix

/**
 * Forwards the screen name to membersRepository as a screen-view log.
 */
suspend fun InviteVeldelixViewModel.logInvitationScreenAnalytics(screenName: String) {
    membersRepository.logScreenView(screenName)
}
