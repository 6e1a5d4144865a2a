/*
 * Fetches GIF categories from the interactor's data source when invoked.
 */
package app.gifs2

class GetGifCategoriesContinuation(
    private val interactor: GifInteractor
) {
    suspend operator fun invoke() = interactor.repository.getCategories()
}
