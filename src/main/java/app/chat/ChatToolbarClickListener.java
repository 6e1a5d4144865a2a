/*
 * Routes toolbar clicks of the chat screen to one of four actions chosen by the int given at
 * construction: going back, opening chat details, the Blip button and retrying a failed load. Each
 * handler works through the held fragment or its chat view model, so no state is kept here beyond
 * those two fields.
 */
package app.chat;

import android.view.View;

import base.BaseFragment;
import com.telvero.android.R;
import com.telvero.android.conversations.chat.ChatFragment;
import app.dialogs.InfoDialogFragment;
import app.dialogs.RunAndReturnAction;
import java.util.Objects;

public final class ChatToolbarClickListener implements View.OnClickListener {
   /**
    * 0 goes back, 1 opens details, 2 handles the Blip button, and any other value retries loading.
    */
   public final int action;

   public final ChatFragment fragment;

   private final void onDetailsClick(View view) {
      BaseFragment baseFragment = this.fragment;
      Objects.requireNonNull(baseFragment, "this$0");
      ChatViewModel chatViewModel = (ChatViewModel) baseFragment.getViewModel();
      chatViewModel.openChatDetails();
   }

   private final void onBlipClick(View view) {
      ChatFragment chatFragment = this.fragment;
      Objects.requireNonNull(chatFragment, "this$0");
      // A dismiss event value of null or false both fail this check, so the onboarding dialog
      // keeps appearing until the value is exactly TRUE; only then does the call start directly.
      if (!Objects.equals(chatFragment.getCallViewModel().getDismissEvent().getValue(), Boolean.TRUE)) {
         String title = chatFragment.getString(R.string.blip_onboarding_this_is_blip);
         Objects.requireNonNull(title, "getString(R.string.blip_onboarding_this_is_blip)");
         String subtitle = chatFragment.getString(R.string.blip_onboarding_subtitle);
         Objects.requireNonNull(subtitle, "getString(R.string.blip_onboarding_subtitle)");
         String okText = chatFragment.getString(R.string.ok);
         Objects.requireNonNull(okText, "getString(R.string.ok)");
         ChatRefreshAction remindMeLater = new ChatRefreshAction(chatFragment);
         // When the info dialog is dismissed, RunAndReturnAction runs the ChatRefreshAction built
         // for this fragment.
         InfoDialogFragment.Factory.newInstance(chatFragment.getChildFragmentManager(), title, subtitle, R.drawable.ic_blip_white, okText, R.color.purple, R.color.white, R.color.white, R.color.white).setOnDismissCallback(new RunAndReturnAction(remindMeLater));
      } else {
         chatFragment.startBlipCall();
      }
   }

   private final void onBackClick(View view) {
      ChatFragment chatFragment = this.fragment;
      Objects.requireNonNull(chatFragment, "this$0");
      // requireActivity throws IllegalStateException if the fragment is not attached to an
      // activity.
      chatFragment.requireActivity().onBackPressed();
   }

   private final void onRetryClick(View view) {
      BaseFragment baseFragment = this.fragment;
      Objects.requireNonNull(baseFragment, "this$0");
      ChatViewModel chatViewModel = (ChatViewModel) baseFragment.getViewModel();
      // Loading is retried through the view model; nothing on the screen is changed here.
      chatViewModel.retryLoading();
   }

   public ChatToolbarClickListener(ChatFragment chatFragment, int action) {
      this.action = action;
      this.fragment = chatFragment;
   }

   public void onClick(View view) {
      switch(action) {
        case 0:
              onBackClick(view);
            break;
         case 1:
            onDetailsClick(view);
            break;
         case 2:
            onBlipClick(view);
            break;
         default:
            onRetryClick(view);
            break;
      }
   }
}
