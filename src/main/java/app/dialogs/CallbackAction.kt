/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package app.dialogs

class CallbackAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
