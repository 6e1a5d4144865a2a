/*
 * Clears the review manager's has-seen value, suspending until that call returns.
 */
package app.chat

class ResetRateAppCoroutine(val vm: ChatViewModel) {
   suspend fun run(){
        vm.reviewManager.clearHasSeenValue()
    }
}
