/*
 * Contract for objects that produce a text description of themselves.
 */
package app.format

interface DescriptionProvider {

    fun describe(): String
}
