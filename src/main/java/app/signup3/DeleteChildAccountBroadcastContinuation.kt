/*
 * Calls deleteConversation with a null argument, then syncs contacts, both through dummyApi and in
 * that order.
 */
package app.signup3

class DeleteChildAccountBroadcastContinuation(
    private val interactor: DummySignUpServices,
) {
    suspend operator fun invoke() {
        interactor.dummyApi.deleteConversation(null)
        interactor.dummyApi.syncContacts()
    }
}
