/*
 * Singleton factory that returns a new, empty, insertion-ordered LinkedHashMap on each call.
 */
package app.observer

object NodeMapFactory : () -> MutableMap<Any,Any> {
    override fun invoke(): MutableMap<Any, Any> {
        return LinkedHashMap()
    }
}
