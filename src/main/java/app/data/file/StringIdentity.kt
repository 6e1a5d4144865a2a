/*
 * Identity on strings, used to map the redirect Resource unchanged.
 */
package app.data.file

object StringIdentity : (String) -> String {
    override fun invoke(value: String): String {
        return value
    }
}
