/*
 * Removes the selected chat item from the builder's item cache under cacheKey, then clears the
 * selection even if nothing was selected.
 */
package app.chat

class RemovePendingMessageCoroutine(val vm: ChatViewModel) {
    fun run() {
        val item = vm.selectedChatItem
        with(vm.chatInteractor.chatItemBuilder) {
            if (item != null) itemCache.itemsByKey[cacheKey]?.remove(item)
        }
        vm.selectedChatItem = null
    }
}
