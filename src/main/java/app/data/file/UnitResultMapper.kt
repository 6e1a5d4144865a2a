/*
 * Maps a Unit upload result to Unit; storeFile uses it.
 */
package app.data.file

object UnitResultMapper : (Unit) -> Unit {

    override fun invoke(result: Unit) {

    }
}
