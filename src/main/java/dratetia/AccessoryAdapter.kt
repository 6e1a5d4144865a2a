/*
 * Shows accessories in a RecyclerView. Each row loads a CDN image with Glide and hands that row's
 * URL to the click callback.
 */
package dratetia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.databinding.ItemAccessoryBinding
import com.telvero.android.domain.file.model.Accessory

class AccessoryAdapter(private val onClick: (String) -> Unit):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing this list does not notify the adapter, so the caller must trigger a refresh.
     */
    var accessories = listOf<Accessory>()

    override fun getItemCount(): Int {
        return accessories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AccessoryViewHolder.
        val viewHolder = holder as AccessoryViewHolder
        val accessory = this.accessories[position]
        val binding = viewHolder.binding
        // The preview URL is used when present, otherwise the full url. The same resolved address
        // goes to both Glide and onClick.
        val accessoryUrl = AppUtils.cdnUrl(
            accessory.previewUrl ?: accessory.url
        )
        Glide.with(holder.itemView.context).load(accessoryUrl)
            .listener(AccessoryImageListener(viewHolder))
            .into(binding.accessoryIcon)
        binding.container.setOnClickListener {
            onClick.invoke(accessoryUrl)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_accessory, parent, false)
        return AccessoryViewHolder(inflate)
    }

    class AccessoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = ItemAccessoryBinding.bind(itemView)
    }

}
