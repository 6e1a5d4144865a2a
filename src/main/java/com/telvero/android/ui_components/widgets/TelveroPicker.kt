/*
 * Vertical scroll picker that snaps to one item and reports the snapped position. setItems loads
 * the list into one shared PickerAdapter and installs a fresh layout manager and snap helper. It
 * also attaches a PickerScrollListener whose callback marks the adapter selection and then calls
 * onItemSelected. setSelected changes the selection from code without going through that callback.
 * The style stored on the adapter carries over when items are reloaded.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.telvero.android.R
import picker.PickerItem
import app.ui.recycler.PickerAdapter
import picker.scroll.PickerScrollListener
import picker.scroll.SelectionListener
import app.recording.timer.ButtonStyle

class TelveroPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?

) : FrameLayout(context, attrs) {
    
    private val viewCache = LinkedHashMap<Int, View>()
    private val adapter = PickerAdapter()
    /**
     * Kept so the previous snap helper can be detached before a new one is attached.
     */
    private var attachedSnapHelper: LinearSnapHelper? = null
    var onItemSelected: ((Int) -> Unit)? = null
    
    init {
        inflate(context, R.layout.layout_telvero_scroll_picker, this)
        setPickerStyle(ButtonStyle.STYLE_TRANSPARENT)
    }
    
    private fun setLayoutManager(recyclerView: RecyclerView) {
        LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = this
        }
    }
    
    fun setItems(items: List<PickerItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        
        findPicker<RecyclerView>().adapter = adapter
    
        findPicker<RecyclerView>().let { running ->
            setLayoutManager(running)
    
            // RecyclerView throws IllegalStateException when a snap helper is attached while
            // another fling listener is still set, so the old one is detached first.
            attachedSnapHelper?.attachToRecyclerView(null)
            val snapHelper = LinearSnapHelper()
            attachedSnapHelper = snapHelper
        
            PickerScrollListener(snapHelper, 1, object : SelectionListener {
                override fun onPositionChanged(position: Int) {
                    // The adapter is marked before the outside callback runs, so listeners find
                    // the new selection already in place.
                    adapter.selectItem(position)
                    onItemSelected?.invoke(position)
                }
            }).also { pickerScrollListener ->
                snapHelper.attachToRecyclerView(running)
                running.addOnScrollListener(pickerScrollListener)
            }
        }
    }
    
    internal fun setPickerStyle(style: ButtonStyle) {
        when (style) {
            ButtonStyle.STYLE_PURPLE      -> {
                adapter.style = ButtonStyle.STYLE_PURPLE
                // notifyDataSetChanged makes already-bound rows redraw in the new style.
                adapter.notifyDataSetChanged()
            }
            ButtonStyle.STYLE_TRANSPARENT -> {
                adapter.style = ButtonStyle.STYLE_TRANSPARENT
                adapter.notifyDataSetChanged()
            }
        }
        
    }
    
    fun setSelected(position: Int) {
    
        adapter.selectItem(position)
        
        // scrollToPosition jumps without animation, and onItemSelected is not called directly
        // here.
        findPicker<RecyclerView>().scrollToPosition(position)
        
    }
    
    // Looks the picker list up once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findPicker() : T {
        var view = viewCache[R.id.picker]
        if (view == null) {
            view = findViewById<View>(R.id.picker)
            if (view != null) {
                viewCache[R.id.picker] = view
            }
        }
        return view as T
    }
}
