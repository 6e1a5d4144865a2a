/*
 * Returns whatever the view model's getListItems call produces.
 */
package app.elnedor

internal suspend fun VeldeLixInvitationsViewModel.VeldeLixStartContinuation() =
    getListItems()
