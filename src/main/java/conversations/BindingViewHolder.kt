package conversations

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeRowBinding

/*
ViewHolder wrapping a `RelativeRowBinding`; its root view is a FrameLayout.
*/
class BindingViewHolder(val binding: RelativeRowBinding) : RecyclerView.ViewHolder(binding.rootGroup as FrameLayout)
