package com.telvero.android.ui_components.carousel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import carousel.CarouselScrollListener
import carousel.CarouselUpdateTask
import app.companions4.DelayedActionRunnable
import app.ui.WindowUtils

class CarouselRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private val snapHelper = LinearSnapHelper()
    private var onItemSnapped: ((position: Int) -> Unit)? = null
    /**
     * Read later by applyCenterPadding, which passes it on after the padding is set.
     */
    private var initialPosition = DEFAULT_SELECTION
    private val adapterObserver = object : g() {
        override fun a() {
            post(CarouselUpdateTask(this@CarouselRecyclerView, 1))
        }

        override fun d(positionStart: Int, itemCount: Int) {
            post(
                DelayedActionRunnable(
                    4,
                    this@CarouselRecyclerView
                )
            )
        }
    }

    override fun S(state: Int) {
        // Only a settled scroll is reported; dragging and settling states are ignored.
        if (state == SCROLL_STATE_IDLE) {
            val snapView = snapHelper.findSnapView(layoutManager)
            if (snapView != null) {
                // Without a layout manager the callback still fires, with DEFAULT_SELECTION (0).
                val snappedPosition = if (layoutManager != null) {
                    m_2.H(snapView)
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
        adapter?.o(adapterObserver)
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
            // Integer halving: a view 1080 px wide with a 200 px item gives 540 - 100 = 440 px on
            // each side. With no child laid out yet, a 64 dp item width is assumed.
            val padding = view.width / 2 - itemWidth / 2
            view.setPadding(padding, 0, padding, 0)
            view.e0(view.initialPosition)
            view.h(CarouselScrollListener(view))
        }
    }
}
