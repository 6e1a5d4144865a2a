/*
 * Base adapter that builds view-binding holders from an inflate function a subclass supplies, over
 * a shared mutable item list. Subclasses provide createBinding and do the binding themselves;
 * columnCount and onItemClick are only stored here.
 */
package app.ui.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.ArrayList

abstract class BindingListAdapter<T, V : ViewBinding>(
    var columnCount: Int,
    val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<BindingListAdapter.BindingViewHolder<V>>() {
    val items = ArrayList<T>()

    /**
     * Set from the parent on each holder creation, so reading it before the first holder exists
     * throws.
     */
    lateinit var context: Context

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<V> {
        context = parent.context
        val inflaterBinding = createBinding()
        val insetInflater = LayoutInflater.from(parent.context)
        val initializedView = inflaterBinding(insetInflater, parent, false)
        return BindingViewHolder(initializedView)
    }

    abstract fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> V

    class BindingViewHolder<V : ViewBinding>(val binding: V) :
        RecyclerView.ViewHolder(binding.root)
}
