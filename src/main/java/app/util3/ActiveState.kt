/*
 * A singleton State whose toString always returns "Active".
 */
package app.util3

object ActiveState : State {
    override fun toString(): String = "Active"
}
