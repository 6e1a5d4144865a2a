/*
 * Holder for the avatar header, created by the adapter for viewType 0.
 */
package app.groupchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OverviewViewHolder(view: View) : RecyclerView.ViewHolder(view)
