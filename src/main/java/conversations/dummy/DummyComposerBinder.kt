/*
 * Supplies values for lazy initializers through one invokable class, and invoke dispatches on
 * getter. With getter 0 it inflates the composer panel layout into the DummyComposerView held in
 * receiver. It then checks that each required child exists and returns a ComposerPanelBinding, or
 * throws a NullPointerException that names the first missing child's resource. Getter 1 calls
 * receiver as a function, and any other getter reads receiver as a Lazy.
 */
package conversations.dummy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ComposerPanelBinding
import com.telvero.android.R
import com.telvero.android.conversations.dummy.DummyComposerView
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import androidx.viewbinding.ViewBindings
import android.view.View

// Several lazy initializers share this class; getter selects which one runs.
class DummyComposerBinder(
    val getter: Int,
    val receiver: Any
) : () -> Any? {
    /**
     * The result type is Any? so each branch can return a different kind of value, and callers
     * cast it to what their getter produces.
     */
    override fun invoke(): Any? {
        return when (getter) {
            // Receiver must be a DummyComposerView in this branch, otherwise the cast throws
            // ClassCastException.
            0 -> {
                // Inflates the composer layout into the view and binds its required children.
                val inflater = LayoutInflater.from((receiver as DummyComposerView).context)
                // The composer view itself is the parent, so the inflated layout gets layout
                // params suited to it before it is attached.
                val parent: ViewGroup = receiver
                // With attachToRoot false, inflate returns the layout root rather than the parent,
                // and the ConstraintLayout cast at the end relies on that; the root is attached by
                // hand on the next line.
                val view = inflater.inflate(R.layout.dummy_custom_view_composer, parent, false)
                // The layout is attached before any check runs, so it stays inside the composer
                // even when a required child is missing and the method throws.
                parent.addView(view)
                // id always holds the child currently being looked up, so when a lookup fails the
                // nest unwinds with id still pointing at that child. For example, if gifs_btn is
                // absent, id equals R.id.gifs_btn when control reaches the throw, and the message
                // names gifs_btn.
                var id = R.id.dummy_buttons
                // All sixteen children are checked for presence, but only seven of them are kept
                // and passed to ComposerPanelBinding together with the root: the four buttons and
                // the three panels.
                if (ViewBindings.findChildViewById<View>(view, R.id.dummy_buttons) as RelativeLayout? != null) {
                    id = R.id.emoji_btn
                    val emojiButton = ViewBindings.findChildViewById<View>(view, R.id.emoji_btn) as RelativeLayout?
                    if (emojiButton != null) {
                        id = R.id.emoji_btn_img
                        if (ViewBindings.findChildViewById<View>(view, R.id.emoji_btn_img) as ImageView? != null) {
                            id = R.id.emoji_btn_txt
                            if (ViewBindings.findChildViewById<View>(view, R.id.emoji_btn_txt) as TextView? != null) {
                                id = R.id.emojis_view
                                val emojisView = ViewBindings.findChildViewById<View>(view, R.id.emojis_view) as EmojisView?
                                if (emojisView != null) {
                                    id = R.id.gifs_btn
                                    val gifsButton = ViewBindings.findChildViewById<View>(view, R.id.gifs_btn) as RelativeLayout?
                                    if (gifsButton != null) {
                                        id = R.id.gifs_btn_img
                                        if (ViewBindings.findChildViewById<View>(view, R.id.gifs_btn_img) as ImageView? != null) {
                                            id = R.id.gifs_btn_txt
                                            if (ViewBindings.findChildViewById<View>(view, R.id.gifs_btn_txt) as TextView? != null) {
                                                id = R.id.gifs_view
                                                val gifsView = ViewBindings.findChildViewById<View>(view, R.id.gifs_view) as GifsView?
                                                if (gifsView != null) {
                                                    id = R.id.sticker_btn
                                                    val stickerButton = ViewBindings.findChildViewById<View>(view, R.id.sticker_btn) as RelativeLayout?
                                                    if (stickerButton != null) {
                                                        id = R.id.sticker_btn_img
                                                        if (ViewBindings.findChildViewById<View>(view, R.id.sticker_btn_img) as ImageView? != null) {
                                                            id = R.id.sticker_btn_txt
                                                            if (ViewBindings.findChildViewById<View>(view, R.id.sticker_btn_txt) as TextView? != null) {
                                                                id = R.id.stickers_view
                                                                val stickersView = ViewBindings.findChildViewById<View>(view, R.id.stickers_view) as StickersView?
                                                                if (stickersView != null) {
                                                                    id = R.id.unlock_profile_btn
                                                                    val unlockProfileButton = ViewBindings.findChildViewById<View>(view, R.id.unlock_profile_btn) as RelativeLayout?
                                                                    if (unlockProfileButton != null) {
                                                                        id = R.id.unlock_profile_btn_img
                                                                        if (ViewBindings.findChildViewById<View>(view, R.id.unlock_profile_btn_img) as ImageView? != null) {
                                                                            id = R.id.unlock_profile_btn_txt
                                                                            if (ViewBindings.findChildViewById<View>(view, R.id.unlock_profile_btn_txt) as TextView? != null) {
                                                                                // The root cast to ConstraintLayout throws
                                                                                // ClassCastException if the layout's top element is
                                                                                // of another type.
                                                                                return ComposerPanelBinding(
                                                                                    view as ConstraintLayout,
                                                                                    emojiButton,
                                                                                    emojisView,
                                                                                    gifsButton,
                                                                                    gifsView,
                                                                                    stickerButton,
                                                                                    stickersView,
                                                                                    unlockProfileButton
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the failing ID into its package:type/name string for the
                // message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Getter 1 defers to a function stored in receiver. Any other value, negatives
            // included, reads receiver as a Lazy, which runs its initializer on first access.
            1 -> (receiver as () -> Any?).invoke()
            else -> (receiver as Lazy<*>).value
        }
    }
}
