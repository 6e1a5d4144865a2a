/*
 * Declares how a shared value is created from a type and name, then dispatched.
 */
package events

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

interface EventDispatcher { fun dispatch(value: SharedValue)

fun createEvent(type: SharedValueType, name: String): SharedValue
}
