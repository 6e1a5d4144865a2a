/*
 * Models one typed preference entry as a sealed family in which each variant pairs a
 * SharedValueType tag and a key with a mutable value of its own Kotlin type.
 */
package app.storage.prefs

sealed class SharedValue(
    type: SharedValueType,
    key: String
) {
    abstract val key: String
    abstract val type: SharedValueType

    /**
     * Only the string variant allows a null value. Because value is a var in a data class,
     * changing it also changes equals and hashCode.
     */
    data class SharedStringValue(
        override val type: SharedValueType,
        override val key: String,
        var value: kotlin.String?
    ) : SharedValue(type, key)

    data class SharedIntValue(
        override val type: SharedValueType,
        override val key: String,
        var value: Int
    ) : SharedValue(type, key)

    data class SharedBooleanValue(
        override val type: SharedValueType,
        override val key: String,
        var value: Boolean
    ) : SharedValue(type, key)

    data class SharedLongValue(
        override val type: SharedValueType,
        override val key: String,
        var value: Long
    ) : SharedValue(type, key)
}
