/*
 * Maps a Unit upload result to Unit; writeBytes uses it.
 */
package app.data.file

object UploadResultMapper : (Unit) -> Unit {

    override fun invoke(result: Unit) {

    }
}
