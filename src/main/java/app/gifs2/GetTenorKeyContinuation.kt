/*
 * Fetches the GIF API key from the interactor's data source.
 */
package app.gifs2

class GetTenorKeyContinuation(private val interactor: GifInteractor) {
suspend operator fun invoke() = interactor.repository.getApiKey()
}
