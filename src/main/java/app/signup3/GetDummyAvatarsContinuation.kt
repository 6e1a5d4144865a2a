/*
 * Invoking it forwards to the repository's avatar call and returns that result unchanged.
 */
package app.signup3

class GetDummyAvatarsContinuation(private val interactor: GetDummyAvatars) {

    suspend operator fun invoke() = interactor.avatarApi.getDummyAvatars()

}
