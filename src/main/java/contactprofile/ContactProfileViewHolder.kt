/*
 * Holds the row views of the contact profile list, one holder type per row layout, and each holder
 * binds its layout's child views once, when it is created. Each holder looks up its required
 * children by id and either wraps them in a binding object or throws. A layout that lacks one of
 * them therefore fails when the holder is built, not when the row is drawn. The bindings are
 * exposed as the binding field to the code that fills in the rows.
 */
package contactprofile

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.PermissionFieldBinding
import app.binding.MergeDummyRowBinding
import app.binding.ProfileShortcutsBinding
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.MiniAddAvatar
import viewutils.ViewFinder

/**
 * Common base of the profile row holders, so that they can all be handled under one type.
 */
public abstract class ContactProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
   public class AddPhotoViewHolder(view: View) : ContactProfileViewHolder(view) {
      public val binding: ProfilePhotoRowBinding

      init {
         binding = run bind@{
            // id always holds the view id tried last, so when a lookup returns null the error
            // below names exactly that missing view; the ids are tried in a fixed order and only
            // the first missing one is reported.
            var id = R.id.add_photo_avatar
            // The nullable cast yields null when no view is found, but a view of another class
            // under this id raises ClassCastException instead.
            val avatar = ViewFinder.findChildViewById(R.id.add_photo_avatar, view) as MiniAddAvatar?
            if (avatar != null) {
               id = R.id.add_photo_progress_bar
               val progressBar = ViewFinder.findChildViewById(R.id.add_photo_progress_bar, view) as ProgressBar?
               if (progressBar != null) {
                  id = R.id.add_photo_subtitle
                  val subtitle = ViewFinder.findChildViewById(R.id.add_photo_subtitle, view) as TextView?
                  if (subtitle != null) {
                     id = R.id.nickname
                     val nickname = ViewFinder.findChildViewById(R.id.nickname, view) as TextView?
                     if (nickname != null) {
                        // The root itself must be a ConstraintLayout, or this cast throws
                        // ClassCastException even though every child was found.
                        return@bind ProfilePhotoRowBinding(view as ConstraintLayout, avatar, progressBar, subtitle, nickname)
                     }
                  }
               }
            }
            // Reached only when a lookup returned null; getResourceName turns the numeric id into
            // its resource name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
      }

      public companion object {
         public const val viewType: Int = 0
      }
   }

   public class InformationViewHolder(view: View) : ContactProfileViewHolder(view) {
      public val binding: ProfileInformationRowBinding

      init {
         binding = run bind@{
            // Same pattern as the photo row, over eight children checked in this fixed order; here
            // the root must be a RelativeLayout.
            var id = R.id.information_chevron
            val chevron = ViewFinder.findChildViewById(R.id.information_chevron, view) as ImageView?
            if (chevron != null) {
               id = R.id.information_field_container
               val fieldContainer = ViewFinder.findChildViewById(R.id.information_field_container, view) as LinearLayout?
               if (fieldContainer != null) {
                  id = R.id.information_field_title
                  val fieldTitle = ViewFinder.findChildViewById(R.id.information_field_title, view) as TextView?
                  if (fieldTitle != null) {
                     id = R.id.information_field_value
                     val fieldValue = ViewFinder.findChildViewById(R.id.information_field_value, view) as TextView?
                     if (fieldValue != null) {
                        id = R.id.learn_more_magic_code
                        val learnMore = ViewFinder.findChildViewById(R.id.learn_more_magic_code, view) as TextView?
                        if (learnMore != null) {
                           id = R.id.magic_code_icon
                           val magicCodeIcon = ViewFinder.findChildViewById(R.id.magic_code_icon, view) as ImageView?
                           if (magicCodeIcon != null) {
                              id = R.id.qr_code_icon
                              val qrCodeIcon = ViewFinder.findChildViewById(R.id.qr_code_icon, view) as ImageView?
                              if (qrCodeIcon != null) {
                                 id = R.id.value_container
                                 val valueContainer = ViewFinder.findChildViewById(R.id.value_container, view) as LinearLayout?
                                 if (valueContainer != null) {
                                    // return@bind leaves the run block with this value, which
                                    // becomes binding, and skips the throw below.
                                    return@bind ProfileInformationRowBinding(
                                       view as RelativeLayout, chevron, fieldContainer, fieldTitle, fieldValue, learnMore,
                                       magicCodeIcon, qrCodeIcon, valueContainer
                                    )
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
      }

      public companion object {
         public const val viewType: Int = 0
      }
   }

   public class ActionViewHolder(view: View) : ContactProfileViewHolder(view) {
      public val binding: ProfileActionRowBinding

      init {
         binding = run bind@{
            // Here the root is cast before any child lookup, so a root of the wrong class fails
            // with ClassCastException before a missing child could be reported.
            val layout = view as LinearLayout
            var id = R.id.action_field_title
            val fieldTitle = ViewFinder.findChildViewById(R.id.action_field_title, view) as TextView?
            if (fieldTitle != null) {
               id = R.id.action_field_value
               val fieldValue = ViewFinder.findChildViewById(R.id.action_field_value, view) as TextView?
               if (fieldValue != null) {
                  // fieldTitle and fieldValue are smart-cast to non-null inside the nested checks,
                  // so the binding receives non-null views.
                  return@bind ProfileActionRowBinding(layout, fieldTitle, fieldValue)
               }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
      }

      public companion object {
         public const val viewType: Int = 0
      }
   }

   /**
    * Unlike the other holders, this one has no companion viewType constant.
    */
   public class PermissionViewHolder(view: View) : ContactProfileViewHolder(view) {
      public val binding: PermissionFieldBinding

      init {
         binding = run bind@{
            var id = R.id.permission_field_value
            // The value view must be a SwitchCompat, and the root must be a LinearLayout when the
            // binding is built.
            val fieldValue = ViewFinder.findChildViewById(R.id.permission_field_value, view) as SwitchCompat?
            if (fieldValue != null) {
               id = R.id.permission_heading_txt
               val heading = ViewFinder.findChildViewById(R.id.permission_heading_txt, view) as TextView?
               if (heading != null) {
                  id = R.id.permission_subtitle
                  val subtitle = ViewFinder.findChildViewById(R.id.permission_subtitle, view) as TextView?
                  if (subtitle != null) {
                     return@bind PermissionFieldBinding(view as LinearLayout, fieldValue, heading, subtitle)
                  }
               }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
      }
   }

   public class MergeDummyViewHolder(view: View) : ContactProfileViewHolder(view) {
      public val binding: MergeDummyRowBinding

      init {
         // With a single required child no running id is needed; the null check alone fixes which
         // id the message names.
         val mergeText = ViewFinder.findChildViewById(R.id.txtMergeDummy, view) as TextView?
         if (mergeText == null) {
            val resourceName = view.resources.getResourceName(R.id.txtMergeDummy)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
         // mergeText is smart-cast to non-null here, because the branch above throws whenever it
         // is null.
         binding = MergeDummyRowBinding(view as LinearLayout, mergeText)
      }

      public companion object {
         public const val viewType: Int = 0
      }
   }

   public class ProfileMessageViewHolder(view: View) : ContactProfileViewHolder(view) {
      public val binding: ProfileShortcutsBinding

      init {
         // A view under this id that is not an ImageView throws ClassCastException from the cast
         // rather than the missing-view error.
         val shortcut = ViewFinder.findChildViewById(R.id.profile_message_short_cut, view) as ImageView?
         if (shortcut == null) {
            val resourceName = view.resources.getResourceName(R.id.profile_message_short_cut)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
         // Like MergeDummyViewHolder, with an ImageView child.
         binding = ProfileShortcutsBinding(view as LinearLayout, shortcut)
      }

      public companion object {
         public const val viewType: Int = 0
      }
   }
}
