package app.ui.listeners

import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionItemBinding
import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationMetadata

/**
 * Holder of a publication's text option, shown as one button.
 */
class PublicationButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: OptionItemBinding = OptionItemBinding.bind(view)

    /**
     * Paints [button] as the chosen option: the metadata's highlighted colours, or white text on
     * blue where the metadata gives none.
     */
    fun applySelectedStyle(button: Button, metadata: PublicationMetadata?) {
        button.setTextColor(
            metadata?.highlightedTextColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(itemView.context, R.color.white)
        )
        button.setBackgroundColor(
            metadata?.highlightedBackgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(itemView.context, R.color.blue)
        )
    }

    /** A tapped option takes the selected style at once, before the answer is sent. */
    fun applyMetadata(button: Button, metadata: PublicationMetadata?) = applySelectedStyle(button, metadata)
}
