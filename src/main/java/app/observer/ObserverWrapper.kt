/*
 * Wraps an ObserverNode as an ObserverEntry that is attached while its base node is attached; the
 * shared action notifies only attached wrappers.
 */
package app.observer

class ObserverWrapper(val node: ObserverNode) :  ObserverEntry {

    override fun isAttached(): Boolean {
        return node.baseNode().attached
    }

    object ObserverWrapperAction : (ObserverWrapper) -> Unit {
        override fun invoke(wrapper: ObserverWrapper) {
            if (wrapper.isAttached() == true) {
                wrapper.node.onObservedChanged()
            }
        }
    }

    companion object {
        val action = ObserverWrapperAction
    }
}
