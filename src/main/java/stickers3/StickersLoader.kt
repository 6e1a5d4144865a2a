/*
 * Passes through the source's getStickers() result without any further processing.
 */
package stickers3

class StickersLoader(
    private val request: StickersRequest
) {
    suspend fun execute() = request.source.getStickers()
}
