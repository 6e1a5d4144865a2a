/*
 * On each scroll callback, posts a CarouselUpdateTask(carousel, 0) to run later on the carousel's
 * UI thread, outside onScrolled itself.
 */
package carousel

import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.ui_components.carousel.CarouselRecyclerView

class CarouselScrollListener(private val carousel: CarouselRecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        carousel.post(CarouselUpdateTask(carousel, 0))
    }
}
