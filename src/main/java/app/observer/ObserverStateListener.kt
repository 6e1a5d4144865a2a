/*
 * Listener contract: input dispatch with a timestamp, plus begin, finish and cancel callbacks.
 */
package app.observer

import app.input.InputEvent
import app.input.InputPass

interface ObserverStateListener : MenuAction {
    fun dispatch(first: InputEvent?, second: InputPass?, time: Long)
    fun begin()
    fun finish()
    fun cancel()
}
