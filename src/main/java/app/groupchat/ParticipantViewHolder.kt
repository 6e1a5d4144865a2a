/*
 * Holder for one participant row, created by the adapter for viewType 2.
 */
package app.groupchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ParticipantViewHolder(view: View) : RecyclerView.ViewHolder(view)
