/*
 * Binds a chat row that shows an animated GIF, loaded with Glide either from a direct URL or from
 * JSON metadata with a tenor_key added. The abstract base does the work in bind. It sets the
 * status text and reactions, and sizes the preview from the metadata's width and height. It then
 * starts the image request, with a loading animation that the request listener hides, and sets the
 * click and long-click listeners. The avatar variant then binds its avatar. Rows without metadata
 * have their image and listeners cleared instead. Views are looked up by id once and kept for the
 * holder's lifetime.
 */
package chat.holders

import app.util2.toColorInt

import app.helpers.AppHelpers

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatItemViewAttributes
import app.chat.TenorGifSignature
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import wallpaper3.WallpaperTheme

/**
 * Implements TouchTarget with the preview image as touchView, so the shared touch helper acts on
 * the GIF rather than on the whole row.
 */
abstract class BaseGifHolder(view: View, private val theme: WallpaperTheme) :
        RecyclerView.ViewHolder(view), StatusTextHolder, ReactionsHolder, TouchTarget {

    /**
     * Adds nothing to the base binding and shows no avatar.
     */
    class PlainGifHolder(view: View, theme: WallpaperTheme) : BaseGifHolder(view, theme)

    class AvatarGifHolder(view: View, theme: WallpaperTheme) :
        BaseGifHolder(view, theme), AvatarHolder {

        override val avatar: Avatar by lazy {
            itemView.findViewById(R.id.chat_item_img_avatar)
        }

        override fun bind(
                gif: ChatItem.Gif,
                onClick: (ChatItem) -> Unit,
                signature: TenorGifSignature?,
                tenorKey: String,
                onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
        ) {
            // Base binding runs first; the avatar then gets the same long-click callback.
            super.bind(gif, onClick, signature, tenorKey, onLongClick)
            bindAvatar(gif, onLongClick)
        }
    }

    open fun bind(
            gif: ChatItem.Gif,
            onClick: (ChatItem) -> Unit,
            signature: TenorGifSignature?,
            tenorKey: String,
            onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        // Status text uses the holder's wallpaper theme; reactions are bound from the item itself.
        bindStatus(gif, theme)
        gif.bindReactions()

        // clipToOutline clips drawing to the view's outline, which comes from its background or
        // outline provider.
        gifPreview.clipToOutline = true
        // Shown at the start of each bind. The load listeners hide it, or the check below when
        // there is no metadata.
        loader.visibility = View.VISIBLE

        // With null metadata nothing below runs, so the previous image, click and long-click
        // listeners are cleared here and the loader is hidden.
        if (gif.metadata == null) {
            Glide.with(itemView.context).clear(gifPreview)
            itemView.setOnClickListener(null)
            gifPreview.setOnLongClickListener(null)
            loader.visibility = View.GONE
        }
        gif.metadata?.let {
            // The parsed metadata plus tenor_key becomes the Glide model when gifUrl is empty.
            // Loading a JSONObject model depends on a model loader registered with Glide for that
            // type.
            val runtimeJsonObject =
                    JSONObject(it).put("tenor_key", tenorKey)

            try {
                // The casts expect width and height stored as JSON integers. Example: width 200,
                // height 150 and a layout width of 400 px give a height of 150 / 200 * 400 = 300
                // px.
                val originalWidth = runtimeJsonObject.get("width") as Int
                val originalHeight = runtimeJsonObject.get("height") as Int
                gifPreview.layoutParams.height =
                    (originalHeight.toDouble() / originalWidth *
                            gifPreview.layoutParams.width).roundToInt()
            } catch (e: JSONException) {
                // A missing key only skips the sizing; the height keeps its previous value and the
                // image request below still runs.
                Log.e(
                        BaseGifHolder::class.java.simpleName,
                        "JSONException, Failed to parse metadata, check it for integrity"
                )
            }

            // A null or empty gifUrl selects the metadata route; otherwise the URL is loaded
            // directly. Both routes round the corners by 16 px, because COMPLEX_UNIT_PX returns 16
            // unchanged on any screen density.
            if (gif.gifUrl.isNullOrEmpty()) {
                Glide.with(itemView.context).asGif()
                        .load(runtimeJsonObject)
                    .listener(object : RequestListener<GifDrawable> {
                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any,
                                target: Target<GifDrawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                loader.visibility = View.GONE
                                // Returning false lets Glide put the drawable on the target as
                                // usual.
                                return false
                            }
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<GifDrawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                loader.visibility = View.GONE
                                // Returning true tells Glide the failure is handled, so the
                                // target's own failure handling is not called.
                                return true
                            }
                        })
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    16f, Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                            )
                        )
                        .apply {
                            // A signature is set only when one is passed and only on this metadata
                            // request; Glide uses signatures as part of the cache key.
                            signature?.let {
                                signature(it)
                            }
                        }
                        .into(gifPreview)
            } else {
                // Same corner transform as the metadata route, but no signature is applied.
                Glide.with(itemView.context).asGif()
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_PX, 16f, Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                        )
                    )
                        .load(gif.gifUrl)
                    .listener(object : RequestListener<GifDrawable> {
                        override fun onResourceReady(
                            resource: GifDrawable,
                            model: Any,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            loader.visibility = View.GONE
                            return false
                        }
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            loader.visibility = View.GONE
                            return true
                        }
                    }).into(gifPreview)
            }

            // Clicks on any part of the row report the item, while long clicks are taken only on
            // the preview.
            itemView.setOnClickListener { onClick?.invoke(gif) }
            gifPreview.setOnLongClickListener(ChatItemLongClickListener(onLongClick,
                    gif, this@BaseGifHolder, 2))

            // The helper reaches gifPreview through touchView and sets its touch listener there.
            TouchTarget.TouchTargetHelper.disableTouch(this)
            // The logo tint follows the theme's timestamp color and is reapplied on every bind
            // that has metadata.
            AppHelpers.tintImage(tenorLogo, theme.timestampColor.toColorInt())
        }
    }

    override val timeView: TextView by lazy {
        itemView.findViewById(R.id.chat_item_gif_time)
    }
    override val sendingText: String by lazy { itemView.context.getString(
        R.string.chat_recording_message_sending) }
    override val failedText: String by lazy {
        itemView.context.getString(R.string.chat_recording_message_failed)
    }
    override val reactionView: ReactionView by lazy {
        itemView.findViewById(R.id.reaction_view)
    }
    /**
     * A getter over the lazily found preview, so the touch helper always gets the same image view.
     */
    override val touchView: View get() = gifPreview
    val gifPreview: ImageView by lazy {
        itemView.findViewById(R.id.gif_preview)
    }
    /**
     * Shown at the start of every bind and hidden when the request succeeds, fails, or has no
     * metadata.
     */
    private val loader: LottieAnimationView by lazy {
        itemView.findViewById(R.id.loader)
    }
    private val tenorLogo: ImageView by lazy {
        itemView.findViewById(R.id.chat_item_gif_tenor_logo)
    }
}
