/*
 * Shows GIF results and loading placeholders in a grid. getItemViewType picks a view type for each
 * item, and onCreateViewHolder inflates the layout that matches that type's ordinal.
 * onBindViewHolder fills only GIF cells: it sizes the image to one column, loads it through Glide
 * with rounded corners plus any extra requestOptions, and wires a click that reports the URL and
 * the original size. Placeholder cells are inflated but never bound.
 */
package app.gifs

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R
import com.telvero.android.domain.gifs.model.Gif
import com.telvero.android.domain.gifs.model.GifItem
import com.telvero.android.domain.gifs.model.GifMetadata
import kotlin.math.roundToInt

@Suppress("UNCHECKED_CAST")
class GifAdapter : ListAdapter<GifItem, RecyclerView.ViewHolder>(ChatItemDiffCallback(12)) {
 
    /**
     * Applied after the rounded-corner transform, so its settings are added on top of it; null
     * adds nothing.
     */
    var requestOptions: RequestOptions? = null
    /**
     * Read at bind time, so it must be set before cells are bound; it receives the GIF URL (empty
     * when null) and the metadata's toString.
     */
    var onGifSelected: ((sizedGifUrl: String, gifMetadata: String) -> Unit)? = null
 
    override fun getItemViewType(position: Int): Int {
        // Placeholders alternate layouts by position: position 3 is odd and gets LOADER_ODD, while
        // position 4 gets LOADER_EVEN.
        return when (getItem(position)) {
            is GifItem.GifLoader -> if (position % 2 != 0) GifViewType.LOADER_ODD else GifViewType.LOADER_EVEN
            is GifItem.GifObject -> GifViewType.GIF
        }.ordinal
    }
 
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so indexing values() gives back the
        // same entry.
        return when (GifViewType.values()[viewType]) {
            GifViewType.LOADER_EVEN -> GifsViewHolder(
                layoutInflater.inflate(R.layout.item_gifs_loader_even, parent, false)
            )
            GifViewType.LOADER_ODD -> GifsViewHolder(
                layoutInflater.inflate(R.layout.item_gifs_loader_odd, parent, false)
            )
            GifViewType.GIF -> GifImageViewHolder(
                layoutInflater.inflate(R.layout.item_gifs, parent, false)
            )
        }
    }
 
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A GifImageViewHolder is created only for the GIF type, and getItemViewType returns that
        // type only for GifObject items, so the cast holds; loader holders fall through with
        // nothing to bind.
        when (holder) {
            is GifImageViewHolder -> (item as GifItem.GifObject).bind(holder, requestOptions, onGifSelected)
        }
    }
 
    /**
     * Fits the cell to one grid column and keeps the aspect ratio. The column width is the screen
     * width minus padding on both sides, divided by the span, and the height is scaled by
     * height/width. For example, dims 200x100 on a 1080 px screen with 16 px padding and a span of
     * 2 give (1080-32)/2 = 524 wide and 0.5*524 = 262 high. It returns [width, height].
     */
    private fun GifItem.GifObject.calculateDimensions(firstAvailableGif: Gif, view: View): List<Int> {
        var width = firstAvailableGif.dims[0].toInt()
        var height = firstAvailableGif.dims[1].toInt()
        val itemsInALine = view.resources.getInteger(R.integer.chat_composer_gifs_span)
        val padding = view.resources.getDimension(R.dimen.margin_mediumS)
        val mainAxis =
            (Resources.getSystem().displayMetrics.widthPixels - (padding * 2).toInt()) / itemsInALine
        val crossAxis = (height.toDouble() / width * mainAxis).roundToInt()
        width = mainAxis
        height = crossAxis
        return listOf(width, height)
    }
 
    private fun GifItem.GifObject.bind(
        holder: GifImageViewHolder,
        requestOptions: RequestOptions?,
        onGifSelected: ((sizedGifUrl: String, gifMetadata: String) -> Unit)?
    ) {
        // Without a first media entry or its nanogif, the cell is left as it is.
        val gif = this.media.firstOrNull()?.nanogif ?: return
        val dimensions = calculateDimensions(gif, holder.itemView)
        val height = dimensions.first()
        val crossAxisCellCount = dimensions[1]
        // The first value is the column width and the second is the scaled height.
        holder.binding.gifImage.layoutParams.apply {
            width = height
            this.height = crossAxisCellCount
        }
 
        // COMPLEX_UNIT_PX returns the value unchanged, so the corner radius is 6 pixels on every
        // screen.
        val roundedCorners = RequestOptions.bitmapTransform(
            RoundedCorners(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 6F, Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        Glide.with(holder.itemView.context)
            .asGif()
            .apply(roundedCorners)
            .apply { requestOptions?.let { apply(it) } }
            .load(gif.url)
            .into(holder.binding.gifImage)
        // Metadata carries the original GIF size, not the scaled cell size
        val metadata = GifMetadata(id, gif.dims[1].toInt(), gif.dims[0].toInt())
        // The listener stays on the image view, so a tap reports this GIF until the holder is
        // bound again.
        holder.binding.gifImage.setOnClickListener {
            onGifSelected?.invoke(
                gif.url ?: "",
                metadata.toString()
            )
        }
    }

    // The ordinal of each entry is the adapter's view type
    private enum class GifViewType { LOADER_ODD, LOADER_EVEN, GIF }
}
