/*
 * Pairs a name with a boolean value; equality compares both fields.
 */
package app.gate

data class GateKeeper(val name: String, val value: Boolean)
