/*
 * Exposes the GIF repository and a GifState live data that LoadGifsJob writes.
 */
package gifs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.gifs2.GifInteractor

class GifTrayViewModel(
    val gifRepository: GifInteractor
) : ViewModel() {

    val gifsLiveData = MutableLiveData<GifState>()

}
