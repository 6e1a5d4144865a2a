/*
 * Switches this container between a loading view, a retry button and its own XML children
 * according to a LoadResult. Once XML inflation finishes, a loader layout is inflated into this
 * same container after the XML children. After that, setState decides which of the loader views
 * and content children are visible. Loader views are looked up by id through a cache.
 */
package com.telvero.android.ui_components.caltalin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.bundle.BundleFactory
import app.ui.LoadResult
import com.airbnb.lottie.LottieAnimationView
import com.telvero.android.R

class CaltaLinLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Children are walked in order, and the loop stops at the first one that is the progress view
     * or the retry button, so only children placed before it are toggled. For example, with
     * children [A, B, progress, button], passing gone=true hides A and B.
     */
    private fun setContentViewsGone(gone: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The loader's own views are added after the content views
            when (child) {
                findCachedView(R.id.initial_loader_pb_loading) -> {
                    break
                }
                findCachedView(R.id.initial_loader_btn_try_again) -> {
                    break
                }
                else -> {
                    child.visibility = if (gone) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.custom_initial_loader, this, true)
        BundleFactory.bindTo(this, findCachedView(R.id.initial_loader_btn_try_again) as Button)
    }

    fun setState(state: LoadResult) {
        when (state) {
            is LoadResult.Loading -> {
                (findCachedView(R.id.initial_loader_pb_loading) as LottieAnimationView).visibility = View.VISIBLE
                (findCachedView(R.id.initial_loader_btn_try_again) as Button).visibility = View.GONE
                setContentViewsGone(true)
            }
            is LoadResult.Completed -> {

                (findCachedView(R.id.initial_loader_pb_loading) as LottieAnimationView).visibility = View.GONE
                (findCachedView(R.id.initial_loader_btn_try_again) as Button).visibility = View.GONE
                setContentViewsGone(false)
            }
            is LoadResult.Failed -> {

                (findCachedView(R.id.initial_loader_pb_loading) as LottieAnimationView).visibility = View.GONE
                (findCachedView(R.id.initial_loader_btn_try_again) as Button).setOnClickListener { state.tryAgainHandler.invoke() }
                (findCachedView(R.id.initial_loader_btn_try_again) as Button).visibility = View.VISIBLE
                setContentViewsGone(true)
            }
        }
    }

    companion object {

        const val defaultValue = 0
    }

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * A view is cached on its first successful lookup, but a null result is not stored, so a
     * missing id is searched again on every call.
     */
    fun findCachedView(key: Int): View? = viewCache[key]
        ?: findViewById<View?>(key)?.also { viewCache[key] = it }
}
