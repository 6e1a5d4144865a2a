/*
 * Circular avatar widget that loads an image URL into a CircleImageView and shows the initials
 * text only while no URL is set. Its views come from a binding that is inflated unattached and
 * then added in init. The border, background and tint helpers all act on that same circle image.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.binding.DataSectionBinding
import kotlin.math.roundToInt
import com.bumptech.glide.Glide
import com.telvero.android.R
import de.hdodenhof.circleimageview.CircleImageView

class Avatar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var imageUrl: String? = null
        /**
         * The JVM setter is renamed so that it does not clash with the setImageUrl function below,
         * which has the same signature.
         */
        @JvmName("putImageUrl") set(value) {
            field = value
            // A null URL loads the default avatar drawable. Every load is sized to
            // placeHolderDimen on both sides, so a 48.6px dimension loads at 49 by 49.
            Glide.with(this@Avatar)
                .run {
                    (value?.let { load(it) } ?: load(R.drawable.img_avatar))
                        .placeholder(R.drawable.img_avatar)
                        .dontAnimate()
                }.override(placeHolderDimen, placeHolderDimen)
                .into(binding.avatarCiv)
            binding.avatarTxtInitials.visibility = if (value == null) View.VISIBLE else View.GONE
        }

    var initials: String? = null
        @JvmName("putInitials") set(value) {
            field = value
            binding.avatarTxtInitials.text = value
        }

    /** Sets [imageUrl]; callers that set it in a call. */
    fun setImageUrl(url: String?) {
        imageUrl = url
    }

    /** Sets [initials]; callers that set them in a call. */
    fun setInitials(text: String?) {
        initials = text
    }

    val circleImage: ImageView get() = binding.avatarCiv

    /**
     * The border value is passed straight to the view's border width, while color is a resource id
     * that is resolved to a color here.
     */
    fun setBorder(border: Int, @ColorRes color: Int) {
        with(binding.avatarCiv) {
            this as CircleImageView
            borderWidth = border
            borderColor = ContextCompat.getColor(context, color)
        }
    }

    fun setCircleBackgroundColor(@ColorRes id: Int) {
        with(binding.avatarCiv) {
            this as CircleImageView
            setCircleBackgroundColorResource(id)
        }
    }

    fun setTint(@ColorInt colorInt: Int) = with(binding.avatarCiv) {
        this as CircleImageView
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP)
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(colorInt))
    }

    private val binding = DataSectionBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * The pixel size the avatar image is loaded at
     */
    val placeHolderDimen =
        resources.getDimension(R.dimen.placeholder_avatar_dimen).roundToInt()

    /**
     * This block runs after binding and placeHolderDimen are initialized, because they are
     * declared above it. Assigning null goes through the setter, which loads the default image and
     * shows the initials.
     */
    init {
        addView(binding.root)
        imageUrl = null
    }
}
