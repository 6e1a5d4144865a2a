/*
 * Fetches categories for one tag from the interactor's data source.
 */
package app.gifs2

class GetGifsByTagContinuation(
    private val interactor: GifInteractor,
    private val tag: String
) {
    suspend operator fun invoke() = interactor.repository.getCategoriesFor(tag)
}
