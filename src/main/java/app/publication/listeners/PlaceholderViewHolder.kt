/*
 * Holds an item view for RecyclerView without binding any data.
 */
package app.publication.listeners

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
