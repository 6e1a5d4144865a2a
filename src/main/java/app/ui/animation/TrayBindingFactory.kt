/*
 * Builds one view lookup or tray binding per instance: invoke switches on trayId and casts owner
 * to the type that case needs, so an owner of the wrong type throws ClassCastException. IDs 0 and
 * 1 only find a child view, 2 to 5 inflate a tray layout into owner and return its binding, and
 * any other ID hands owner to e0_2.a_2. Each tray builder follows the same order: inflate without
 * attaching, add to the parent, then check every required child and throw NullPointerException
 * naming the first ID not found.
 */
package app.ui.animation

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.EmojisViewBinding
import app.binding.GamesViewBinding
import app.binding.GifsViewBinding
import app.binding.StickersViewBinding
import app.views.ChildViews
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.telvero.android.R
import com.telvero.android.conversations.StickerPromoTray
import com.telvero.android.conversations.widgets.ReactionViewerLayout
import com.telvero.android.conversations.widgets.ReactionableLayout
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.games.GamesView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.ui_components.widgets.ErrorTray
import d30.e0_2

class TrayBindingFactory(private val trayId: Int, private val owner: Any) : (() -> Any?) {
  /**
   * Each call to invoke for IDs 2 to 5 inflates and adds another copy of the tray to owner.
   */
  override fun invoke(): Any? =
    when (trayId) {
      0 -> (owner as ReactionViewerLayout).findViewById<LinearLayout>(R.id.reactionable_emoji_container)
      1 -> (owner as ReactionableLayout).findViewById<ImageView>(R.id.reactionable_retry)
      2 -> emojis_view()
      3 -> games_view()
      4 -> gifs_view()
      5 -> stickers_view()
      else -> e0_2.a_2(owner as e0_2<*>)
    }

  /**
   * Requires the error tray, the list and the top shadow; the ConstraintLayout root is passed
   * twice, as root and as the last argument.
   */
  private fun emojis_view(): EmojisViewBinding {
    val parent = owner as EmojisView
    // attachToRoot is false, so inflate returns the tray's own root view, which addView then
    // attaches to the parent; the lookups run after it is attached.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_emojis_tray, parent, false)
    parent.addView(view)
    // missingId always holds the ID of the lookup in progress, so if the error tray exists but
    // emojis_list does not, the exception names emojis_list.
    var missingId = R.id.emojis_error_layout
    val errorTray = ChildViews.findChildViewById<ErrorTray>(R.id.emojis_error_layout, view)
    if (errorTray != null) {
      missingId = R.id.emojis_list
      val list = ChildViews.findChildViewById<RecyclerView>(R.id.emojis_list, view)
      if (list != null) {
        // The cast needs the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        val root = view as ConstraintLayout
        missingId = R.id.top_shadow
        // top_shadow is only checked for presence and is not passed into the binding.
        if (ChildViews.findChildViewById<View>(R.id.top_shadow, view) != null) {
          return EmojisViewBinding(root, errorTray, list, root)
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the int ID into its full
    // resource name for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Checks ten children in a fixed order but keeps only the loader, retry button and list, plus
   * the root twice.
   */
  private fun games_view(): GamesViewBinding {
    val parent = owner as GamesView
    val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_games_tray, parent, false)
    parent.addView(view)
    var missingId = R.id.animated_loader
    val loader = ChildViews.findChildViewById<LottieAnimationView>(R.id.animated_loader, view)
    if (loader != null) {
      missingId = R.id.btnAction
      // btnAction, the empty tray container and the progress container must exist but are dropped
      // after the check.
      if (ChildViews.findChildViewById<MaterialButton>(R.id.btnAction, view) != null) {
        missingId = R.id.container_empty_tray
        if (ChildViews.findChildViewById<ConstraintLayout>(R.id.container_empty_tray, view) != null) {
          missingId = R.id.containerProgress
          if (ChildViews.findChildViewById<FrameLayout>(R.id.containerProgress, view) != null) {
            missingId = R.id.game_btn_try_again
            val retryButton = ChildViews.findChildViewById<Button>(R.id.game_btn_try_again, view)
            if (retryButton != null) {
              missingId = R.id.games_list
              val list = ChildViews.findChildViewById<RecyclerView>(R.id.games_list, view)
              if (list != null) {
                // The root cast comes after the list lookup, so a missing child earlier in the
                // chain is reported before a wrong root type.
                val root = view as ConstraintLayout
                missingId = R.id.imgDashedOutline
                if (ChildViews.findChildViewById<ImageView>(R.id.imgDashedOutline, view) != null) {
                  missingId = R.id.top_shadow
                  if (ChildViews.findChildViewById<View>(R.id.top_shadow, view) != null) {
                    missingId = R.id.txtEmptyTrayBody
                    if (ChildViews.findChildViewById<AppCompatTextView>(R.id.txtEmptyTrayBody, view) != null) {
                      missingId = R.id.txtEmptyTrayTitle
                      // txtEmptyTrayTitle is the last check; the binding is returned only when all
                      // ten pass.
                      if (ChildViews.findChildViewById<AppCompatTextView>(R.id.txtEmptyTrayTitle, view) != null) {
                        return GamesViewBinding(root, loader, retryButton, list, root)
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
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Requires carousel, error tray and pager, in that order; the root is cast after the error tray
   * and passed both as root and as the fourth argument.
   */
  private fun gifs_view(): GifsViewBinding {
    val parent = owner as GifsView
    val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_gifs_tray, parent, false)
    parent.addView(view)
    // For example, a layout with a carousel but no error tray throws naming gifs_error_layout.
    var missingId = R.id.gifs_carousel
    val carousel = ChildViews.findChildViewById<TabLayout>(R.id.gifs_carousel, view)
    if (carousel != null) {
      missingId = R.id.gifs_error_layout
      val errorTray = ChildViews.findChildViewById<ErrorTray>(R.id.gifs_error_layout, view)
      if (errorTray != null) {
        val root = view as ConstraintLayout
        missingId = R.id.gifs_view_pager
        val pager = ChildViews.findChildViewById<ViewPager2>(R.id.gifs_view_pager, view)
        if (pager != null) {
          return GifsViewBinding(root, carousel, errorTray, root, pager)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Checks twelve children; the binding keeps the add button, promo tray, carousel, error tray and
   * pager, with the root passed twice.
   */
  private fun stickers_view(): StickersViewBinding {
    val parent = owner as StickersView
    val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_stickers_tray, parent, false)
    parent.addView(view)
    var missingId = R.id.add_sticker_btn
    val addStickerButton = ChildViews.findChildViewById<ImageView>(R.id.add_sticker_btn, view)
    if (addStickerButton != null) {
      missingId = R.id.btnAction
      if (ChildViews.findChildViewById<MaterialButton>(R.id.btnAction, view) != null) {
        missingId = R.id.container_empty_tray
        if (ChildViews.findChildViewById<ConstraintLayout>(R.id.container_empty_tray, view) != null) {
          missingId = R.id.containerProgress
          if (ChildViews.findChildViewById<FrameLayout>(R.id.containerProgress, view) != null) {
            // imgDashedOutline and innerContainer are presence checks only.
            missingId = R.id.imgDashedOutline
            if (ChildViews.findChildViewById<ImageView>(R.id.imgDashedOutline, view) != null) {
              missingId = R.id.innerContainer
              if (ChildViews.findChildViewById<ConstraintLayout>(R.id.innerContainer, view) != null) {
                missingId = R.id.sticker_promo_tray
                val promoTray = ChildViews.findChildViewById<StickerPromoTray>(R.id.sticker_promo_tray, view)
                if (promoTray != null) {
                  missingId = R.id.stickers_carousel
                  val carousel = ChildViews.findChildViewById<TabLayout>(R.id.stickers_carousel, view)
                  if (carousel != null) {
                    missingId = R.id.stickers_error_layout
                    val errorTray = ChildViews.findChildViewById<ErrorTray>(R.id.stickers_error_layout, view)
                    if (errorTray != null) {
                      val root = view as ConstraintLayout
                      missingId = R.id.stickers_view_pager
                      val pager = ChildViews.findChildViewById<ViewPager2>(R.id.stickers_view_pager, view)
                      if (pager != null) {
                        // The two empty tray texts are checked after the pager but are not stored
                        // in the binding.
                        missingId = R.id.txtEmptyTrayBody
                        if (ChildViews.findChildViewById<AppCompatTextView>(R.id.txtEmptyTrayBody, view) != null) {
                          missingId = R.id.txtEmptyTrayTitle
                          if (ChildViews.findChildViewById<AppCompatTextView>(R.id.txtEmptyTrayTitle, view) != null) {
                            return StickersViewBinding(
                              root, addStickerButton, promoTray, carousel, errorTray, root, pager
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
    // Same failure path as the other trays: missingId here is the first of the twelve IDs whose
    // lookup returned null.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
