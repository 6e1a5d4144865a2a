/*
 * Shows each AudioFX as an oval button in a RecyclerView, with list diffing done by
 * MultiTypeDiffCallback. onCreateViewHolder inflates the item layout and builds ItemAudioFxBinding
 * by hand around the audio_fx TextView. onBindViewHolder then sets the label from the effect type,
 * picks the background from isSelected and forwards taps to onFxSelected.
 */
package audiorecording

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAudioFxBinding
import com.telvero.android.R
import com.telvero.android.domain.ffmpeg.model.AudioFX
import conversations.MultiTypeDiffCallback
import androidx.viewbinding.ViewBindings

class AudioFxAdapter : ListAdapter<AudioFX, RecyclerView.ViewHolder>(MultiTypeDiffCallback(2)) {
    /**
     * Read at bind time, so rows bound before it is set get no click callback until they are bound
     * again.
     */
    var onFxSelected: ((AudioFX) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_audio_effects, parent, false)
        // If the layout lacks audio_fx, creation fails with an NPE naming the missing resource.
        val effectButton = ViewBindings.findChildViewById<TextView>(view, R.id.audio_fx)
        if (effectButton == null) {
            val message = "Missing required view with ID: " + view.resources.getResourceName(R.id.audio_fx)
            throw NullPointerException(message)
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        val binding = ItemAudioFxBinding(layout, effectButton, 0)
        return AudioFxViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe cast only because onCreateViewHolder creates nothing but AudioFxViewHolder.
        val audioFxViewHolder = holder as AudioFxViewHolder
        val audioFX = getItem(position)
        val onItemClicked = onFxSelected
        audioFxViewHolder.binding.run {
            val context = audioFxViewHolder.itemView.context
            // Used as an expression, this when must cover every FXType value to compile.
            effectButton.text = when (audioFX.type) {
                AudioFX.FXType.NONE -> context.resources.getString(R.string.ic_none)
                AudioFX.FXType.ECHO -> context.resources.getString(R.string.ic_echo)
                AudioFX.FXType.CAVE -> context.resources.getString(R.string.ic_cave)
                AudioFX.FXType.HEXAFLOURIDE -> context.resources.getString(R.string.ic_hexaflouride)
                AudioFX.FXType.SMALL_ROBOT -> context.resources.getString(R.string.ic_small_robot)
                AudioFX.FXType.CHIPMUNK -> context.resources.getString(R.string.ic_chipmunk)
                AudioFX.FXType.BIG_ROBOT -> context.resources.getString(R.string.ic_big_robot)
                AudioFX.FXType.BABY -> context.resources.getString(R.string.ic_baby)
                AudioFX.FXType.HELIUM -> context.resources.getString(R.string.ic_helium)
                // ZOMBIE uses the ic_ghost string.
                AudioFX.FXType.ZOMBIE -> context.resources.getString(R.string.ic_ghost)
                AudioFX.FXType.REVERSE -> context.resources.getString(R.string.ic_reverse)
            }
            // Both branches set a background because recycled views keep the previous row's
            // drawable.
            if (audioFX.isSelected) {
                effectButton.setBackgroundResource(R.drawable.bg_oval_white_rim_filled)
            } else {
                effectButton.setBackgroundResource(R.drawable.bg_oval_white)
            }
            // The listener holds the item bound at this position, not whatever the position holds
            // later.
            effectButton.setOnClickListener { onItemClicked?.invoke(audioFX) }
        }
    }
}
