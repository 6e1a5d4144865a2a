/*
 * Tags a SharedValue entry's kind: string, integer, boolean or long.
 */
package app.storage.prefs

enum class SharedValueType {
    TYPE_STRING,
    TYPE_INTEGER,
    TYPE_BOOLEAN,
    TYPE_LONG
}
