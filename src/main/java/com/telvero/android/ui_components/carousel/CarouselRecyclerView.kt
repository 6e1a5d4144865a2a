/*
 * A horizontal RecyclerView that snaps items into place and, once scrolling stops, reports the
 * snapped item's adapter position to a callback. setUp must be called first: it attaches the snap
 * helper, a horizontal LinearLayoutManager, the adapter and the data observer, then posts a
 * CarouselUpdateTask. The observer posts another update task when adapter data changes or items
 * are inserted. applyCenterPadding pads both sides so an item can sit centred, scrolls to the
 * stored initial position and adds a CarouselScrollListener.
 */
package com.telvero.android.ui_components.carousel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import carousel.CarouselScrollListener
import carousel.CarouselUpdateTask
import app.ui.WindowUtils

class CarouselRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private val snapHelper = LinearSnapHelper()
    /**
     * Set by setUp; while null, snaps are not reported.
     */
    private var onItemSnapped: ((position: Int) -> Unit)? = null
    /**
     * Scrolled to by applyCenterPadding, so setUp must store it before that runs.
     */
    private var initialPosition = DEFAULT_SELECTION
    /**
     * Only full data changes and insertions post an update task; other range notifications such as
     * removals or moves post nothing.
     */
    val adapterObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            post(CarouselUpdateTask(this@CarouselRecyclerView, 1))
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            post(
                CarouselUpdateTask(
                    this@CarouselRecyclerView,
                    1
                )
            )
        }
    }

    /**
     * Reports only on reaching idle and only if the snap helper finds a view; a missing layout
     * manager falls back to DEFAULT_SELECTION.
     */
    override fun onScrollStateChanged(state: Int) {
        if (state == SCROLL_STATE_IDLE) {
            val snapView = snapHelper.findSnapView(layoutManager)
            if (snapView != null) {
                val snappedPosition = if (layoutManager != null) {
                    layoutManager!!.getPosition(snapView)
                } else null

                onItemSnapped?.invoke(snappedPosition ?: DEFAULT_SELECTION)
            }
        }
    }


    fun setUp(
        initialPosition: Int,
        onItemSnapped: ((position: Int) -> Unit)?,
        recyclerAdapter: Adapter<*>?
    ) {
        this.onItemSnapped = onItemSnapped
        this.initialPosition = initialPosition

        snapHelper.attachToRecyclerView(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = recyclerAdapter
        adapter?.registerAdapterDataObserver(adapterObserver)
        // Posted rather than run at once, so the task runs on a later turn of the UI thread's
        // message queue.
        post(CarouselUpdateTask(this, 0))
    }

    companion object {
        private const val DEFAULT_SELECTION = 0

        // Pads both sides so that an item can rest in the middle of the view
        @JvmStatic
        fun applyCenterPadding(view: CarouselRecyclerView) {
            val firstItem = view.getChildAt(0)
            val itemWidth = firstItem?.width
                ?: WindowUtils.dpToPx(64f).toInt()
            // With a 1080 px wide view and a 200 px first child, padding is 540 - 100 = 440 on
            // each side, and 440 + 200 + 440 fills the width; with no laid-out child the width
            // falls back to 64 dp.
            val padding = view.width / 2 - itemWidth / 2
            view.setPadding(padding, 0, padding, 0)
            view.scrollToPosition(view.initialPosition)
            view.addOnScrollListener(CarouselScrollListener(view))
        }
    }
}
