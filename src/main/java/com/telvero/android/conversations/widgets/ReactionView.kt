/*
 * Shows a message's reactions as a single badge. Assigning reactions hides the view when the list
 * is empty. Otherwise it picks the single or multiple container by counting distinct assetIDs, and
 * loads only the first reaction's image into the matching image view.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.reaction.model.Reaction
import app.ui.animation.ReactionContainerLookup
import app.ui.animation.ReactionImageLookup

class ReactionView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet){

    /**
     * lazy() takes each lookup object as its initializer, so the lookup runs on the first .value,
     * after init has inflated the layout.
     */
    private val singleReactionContainer = lazy(ReactionContainerLookup(this, 1))
    private val multipleReactionContainer = lazy(ReactionContainerLookup(this, 0))
    private val singleReactionImageView = lazy(ReactionImageLookup(this, 1))
    private val multipleReactionImageView = lazy(ReactionImageLookup(this, 0))

    /**
     * Recomputed on each read. Example: assetIDs [A, A] give false and [A, B, A] give true, since
     * only distinct IDs are counted.
     */
    private val hasUniqueMultipleReactions: Boolean
        get() {
            val uniqueReactions = mutableSetOf<String>()
            val uniqueReactionsList = mutableListOf<Reaction>()
            reactions.forEach {
                val inserted = uniqueReactions.add(it.assetID)
                if(inserted){
                    uniqueReactionsList.add(it)
                }
            }

            return uniqueReactionsList.size > 1
        }

    private val correspondingImageView : ImageView get() {
        return if(hasUniqueMultipleReactions) {
            // The !! throws if the lookup produces null.
            multipleReactionImageView.value!!
        } else {
            singleReactionImageView.value!!
        }
    }

    var reactions: List<Reaction> = emptyList()
        set(reactions){
            field = reactions
            // Returns before the containers or Glide are touched, so the last loaded image stays
            // in its view.
            if(reactions.isEmpty()){
                this.visibility = View.GONE
                return
            }
            this.visibility = VISIBLE
            singleReactionContainer.value?.visibility = if(hasUniqueMultipleReactions) View.INVISIBLE else VISIBLE
            multipleReactionContainer.value?.visibility = if(hasUniqueMultipleReactions) VISIBLE else View.INVISIBLE
            val reaction = reactions.first()
            // Only the first reaction is loaded, and it goes into the image view of whichever
            // container was just made visible.
            Glide.with(this).load(AppHelpers.assetUrl(reaction.assetURL)).into(correspondingImageView)
        }

    init {
        // attachToRoot true adds the inflated views straight into this FrameLayout, so the lookups
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.view_reaction,this, true)
    }

}
