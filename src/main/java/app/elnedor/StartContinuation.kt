/*
 * Starts the view model by loading its invitation list, so it must be called from a coroutine.
 */
package app.elnedor

internal suspend fun InvitationViewModel.start() = loadInvitationList()
