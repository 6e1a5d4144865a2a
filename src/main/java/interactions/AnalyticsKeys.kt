package interactions

import app.analytics2.AnalyticsValue

/**
 * String forms of analytics values as they are sent with events.
 */
object AnalyticsKeys {

    /**
     * The value's constant name in lower case, e.g. USER_TYPE_CHILD is "user_type_child".
     */
    fun toKeyString(value: AnalyticsValue): String = value.name.lowercase()
}
