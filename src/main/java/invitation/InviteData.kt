/*
 * Carries an invite's nullable code, its url and a solo-adult flag.
 */
package invitation

data class InviteData(val isSoloAdult: Boolean, val code: String?, val url: String) {
}
