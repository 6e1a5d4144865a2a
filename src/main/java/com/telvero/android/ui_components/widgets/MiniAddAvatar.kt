/*
 * Shows a small circular avatar that loads an image through Glide, shows a text initial when the
 * avatar is null or blank, and overlays an action button whose icon switches between a pencil and
 * a plus. The constructor inflates the layout into this view and looks up the three child views
 * once. It wraps them in a binding that every later call goes through, so the layout must contain
 * all three ids.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MiniAddAvatarBinding
import com.bumptech.glide.Glide
import com.telvero.android.R
import de.hdodenhof.circleimageview.CircleImageView
import views.ViewLookup

class MiniAddAvatar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Built in init from the inflated views; each stored view is cast back to its widget type at
     * every use.
     */
    private val binding : MiniAddAvatarBinding

    init {
        val layout = R.layout.telvero_mini_add_avatar
        val root = View.inflate(context, layout, this)
        // every child view is required; a missing one fails with its resource name
        val addButton = ViewLookup.findChild(R.id.add_avatar_mini_btn, root) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.add_avatar_mini_btn))
        val initialText = ViewLookup.findChild(R.id.add_avatar_mini_initial, root) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.add_avatar_mini_initial))
        val avatarImage = ViewLookup.findChild(R.id.add_mini_avatar_img, root) as CircleImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.add_mini_avatar_img))
        binding = MiniAddAvatarBinding(root, addButton, initialText, avatarImage)
    }

    /**
     * Picks the pencil drawable when emptyValue is true and the plus drawable otherwise;
     * bindAvatar passes true whenever avatar is non-null.
     */
    private fun setMiniButtonImage(emptyValue: Boolean) {
        val drawableRes = if (emptyValue) {
            R.drawable.ic_pencil_white_18dp
        } else {
            R.drawable.ic_plus_white_24dp
        }
        (binding.addAvatarMiniBtn as ImageView).setImageResource(drawableRes)
    }

    /**
     * Glide shows the placeholder while loading and for a null avatar. The icon and the initial
     * use different tests: the icon checks only for null, while the initial checks for null or
     * blank. So a blank but non-null avatar gets the pencil icon and still shows the initial.
     */
    fun bindAvatar(avatar: String?, initial: String) {
        Glide.with(this)
            .load(avatar)
            .placeholder(R.drawable.img_avatar)
            .dontAnimate()
            .into(binding.addMiniAvatarImg as CircleImageView)
        setMiniButtonImage(avatar != null)

        if (avatar.isNullOrBlank()) {
            (binding.addMiniAvatarInitial as TextView).text = initial
            (binding.addMiniAvatarInitial as TextView).visibility = View.VISIBLE
        } else {
            (binding.addMiniAvatarInitial as TextView).visibility = View.GONE
        }
    }

    fun setEditButtonVisible(isVisible : Boolean) {
        (binding.addAvatarMiniBtn as ImageView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
