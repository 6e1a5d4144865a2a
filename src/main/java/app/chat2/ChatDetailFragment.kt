/*
 * Shows the chat detail bottom sheet and hands the chosen option to the (ChatDetailAction) -> Unit
 * callback that newInstance stores in result. onCreateView inflates the layout, checks that both
 * buttons exist and keeps them in binding. onViewCreated then attaches the click listeners, so it
 * relies on binding having been set first.
 */
package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.AvatarRowBinding
import app.chat.ScreenClickListener
import app.dialogs.BaseBottomSheetDialog
import views.ViewLookup
import com.telvero.android.R
import conversations.ScreenClickDispatcher

class ChatDetailFragment : BaseBottomSheetDialog<(ChatDetailAction) -> Unit>() {
  lateinit var binding: AvatarRowBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.bottom_sheet_chat_detail, container, false)
    // missingId moves forward before each lookup, so a failed lookup throws with the ID it was
    // looking for, e.g. btn_set_wallpaper when only that button is absent.
    var missingId = R.id.btn_cancel
    val btnCancel = ViewLookup.findChildViewById(R.id.btn_cancel, view) as? TextView
    if (btnCancel != null) {
      missingId = R.id.btn_set_wallpaper
      val btnSetWallpaper = ViewLookup.findChildViewById(R.id.btn_set_wallpaper, view) as? TextView
      if (btnSetWallpaper != null) {
        val root = view as LinearLayout
        binding = AvatarRowBinding(root, btnCancel, btnSetWallpaper, 0)
        return root
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (binding.avatarView as TextView).setOnClickListener(ScreenClickListener(1, this))
    (binding.labelView as TextView).setOnClickListener(ScreenClickDispatcher(2, this))
  }

  companion object {
    const val ZERO_INDEX = 0

    fun newInstance(onOptionSelected: (ChatDetailAction) -> Unit) =
      ChatDetailFragment().apply { result = onOptionSelected }
  }
}
