package chat.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding.NewMessagesItemBinding
import wallpaper3.WallpaperTheme

/**
 * View holder that expects to get new message item
 */
class ThemedViewHolder(val binding: NewMessagesItemBinding,
                       val theme: WallpaperTheme
) : RecyclerView.ViewHolder(binding.root)
