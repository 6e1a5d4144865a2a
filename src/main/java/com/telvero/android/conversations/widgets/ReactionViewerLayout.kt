/*
 * Lists one emoji image per distinct reaction assetID inside an inflated container. Each
 * assignment of existingReactions adds square ImageViews to that container and loads each asset's
 * image into its view through Glide.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.reaction.model.Reaction

class ReactionViewerLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet){

    /**
     * Looked up on first use, after init has inflated the layout that holds this id.
     */
    private val emojiContainerView = lazy { findViewById<android.widget.LinearLayout>(R.id.reactionable_emoji_container) }

    var existingReactions: List<Reaction> = emptyList()
        set(value) {
            field = value
            // An empty list returns without touching the container.
            if (value.isEmpty()) return
            val reactionSize = resources.getDimension(R.dimen.reaction_viewer_reaction_size).toInt()
            // Keeps the first reaction for each assetID; later duplicates are skipped through
            // return@forEach.
            val uniqueEmojis = mutableListOf<String>()
            value.forEach {
                if(uniqueEmojis.contains(it.assetID)) {
                    return@forEach
                }
                uniqueEmojis.add(it.assetID)
                val imageView = ImageView(context).apply {
                    // Every image is a square whose side is the reaction_viewer_reaction_size
                    // dimension, truncated to whole pixels.
                    this.layoutParams = LayoutParams(reactionSize, reactionSize)
                }
                emojiContainerView.value?.addView(imageView)
                Glide.with(this)
                    .load(AppHelpers.assetUrl(it.assetURL))
                    .into(imageView)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_reaction_viewer_layout,this,true)
    }
}
