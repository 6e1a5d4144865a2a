/*
 * Holds the GIF data source that the continuations call through.
 */
package app.gifs2

import app.gifs3.GifDataSource

class GifInteractor(val repository: GifDataSource)
