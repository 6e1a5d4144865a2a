/*
 * One click listener class serves four chat screen controls, and the int passed at construction
 * picks which handler runs on each click. Every handler reaches through the held fragment to its
 * binding, view models, permission helper or dialog helpers, so the fragment's view and view model
 * must be ready when a click arrives. The four paths are scrolling to the newest message, sending
 * the composer text, starting a video call and confirming chat deletion.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import base.BaseFragment;
import base.PermissionHelper;
import app.binding.ChatFragmentBinding;
import com.telvero.android.R;
import com.telvero.android.conversations.chat.ChatFragment;
import com.telvero.android.domain.messaging.model.LocalChatMessage;
import app.dialogs.DialogExtensionsKt;
import app.dialogs.UnitActionNine;
import androidx.activity.result.ActivityResultLauncher;
import java.util.Objects;
import org.threeten.bp.ZonedDateTime;

public final class ChatActionListener implements View.OnClickListener {
   /**
    * Selects the handler: 0 scrolls down, 1 sends, 2 starts a video call, and any other value,
    * such as 3 or -1, asks to delete the chat.
    */
   public final int action;

   public final ChatFragment fragment;

   private final void onScrollDownClick(View view) {
      ChatFragment chatFragment = this.fragment;
      Objects.requireNonNull(chatFragment, "this$0");
      // Jumps to the last adapter position, which is the item count minus one; with 20 messages
      // that is index 19.
      chatFragment.getBinding().messageList.scrollToPosition(chatFragment.getMessagesAdapter().getItemCount() - 1);
      Objects.requireNonNull(view, "it");
      // The scroll button is hidden and takes no layout space.
      view.setVisibility(View.GONE);
      // The view model's history loading flag is cleared only after the list has been moved to the
      // bottom.
      chatFragment.getViewModel().setLoadingHistory(false);
   }

   private final void onDeleteChatClick(View view) {
      ChatFragment chatFragment = this.fragment;
      Objects.requireNonNull(chatFragment, "this$0");
      // Shows a delete confirmation with a trash icon on a red oval; a ReloadMessagesAction built
      // on this fragment and UnitActionNine.INSTANCE are passed as the dialog's last two
      // arguments.
      DialogExtensionsKt.showDialogFromFragment(chatFragment, R.drawable.ic_trash_white_24dp, R.drawable.bg_oval_red, R.string.chat_delete_txt_title, R.string.chat_delete_txt_message, R.string.delete_button_text, null, new ReloadMessagesAction(chatFragment), UnitActionNine.INSTANCE);
   }

   private final void onVideoCallClick(View view) {
      ChatFragment chatFragment = this.fragment;
      Objects.requireNonNull(chatFragment, "this$0");
      // While a phone call is ringing or active the video call is refused, and the else branch
      // explains this in a dismissable dialog.
      if (!chatFragment.hasIncomingCall) {
         PermissionHelper permissionHelper = chatFragment.getPermissionHelper();
         if (permissionHelper.hasPermissions(permissionHelper.getContext())) {
            // With every permission granted, the pending flag is cleared and sending is turned off
            // before the view model starts the call.
            chatFragment.pendingVideoCall = false;
            chatFragment.setSendEnabled(false);
            chatFragment.getViewModel().onVideoCallClicked();
         } else {
            // Records that a video call was asked for while permissions are still missing, then
            // requests the whole permission list at once.
            chatFragment.pendingVideoCall = true;
            ActivityResultLauncher<String[]> taggedHolder = chatFragment.requestAllPermissions;
            if (taggedHolder != null) {
               taggedHolder.launch(permissionHelper.getPermissions());
            } else {
               // The launcher must be registered before any click can reach this branch; otherwise
               // the click throws.
               throw new IllegalStateException("requestAllPermissions is not initialized");
            }
         }
      } else {
         DialogExtensionsKt.showDismissableDialog(chatFragment, R.string.error_txt_oops, R.string.error_video_call_during_phone_call, UnitActionNine.INSTANCE);
      }
   }

   private final void onSendClick(View view) {
      BaseFragment baseFragment = this.fragment;
      Objects.requireNonNull(baseFragment, "this$0");
      // Concatenating with an empty string turns the composer's editable text into a plain String,
      // which is then written back as editable text.
      String composerText = "" + ((ChatFragmentBinding) baseFragment.getBinding()).chatComposer.getTextInput().getText();
      ((ChatFragmentBinding) baseFragment.getBinding()).chatComposer.getTextInput().setText(composerText, TextView.BufferType.EDITABLE);
      ((ChatFragmentBinding) baseFragment.getBinding()).chatComposer.setSending(true);
      // The composer is put into its sending state first, then the text is read back from the
      // field and sent stamped with the current zoned time.
      String text = ((ChatFragmentBinding) baseFragment.getBinding()).chatComposer.getTextInput().getText().toString();
      ((ChatViewModel) baseFragment.getViewModel()).sendMessage(new LocalChatMessage.Text(text, ZonedDateTime.now()));
   }

   public ChatActionListener(ChatFragment chatFragment, int action) {
      this.action = action;
      this.fragment = chatFragment;
   }

   public void onClick(View view) {
      switch(action) {
         case 0:
            onScrollDownClick(view);
            break;
         case 1:
            onSendClick(view);
            break;
         case 2:
            onVideoCallClick(view);
            break;
         default:
            onDeleteChatClick(view);
            break;
     }
  }
}
