/*
 * On any touch of the composer area, hides the soft keyboard and closes the sticker, game, GIF and
 * emoji trays.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

import com.telvero.android.conversations.chat.ChatFragment;
import kotlin.jvm.internal.Intrinsics;
import app.util.ActivityUtils;

public final class ComposerTouchListener implements View.OnTouchListener {
   public final ChatFragment fragment;

   public boolean onTouch(View view, MotionEvent motionEvent) {
      ChatFragment chatFragment = this.fragment;
      Intrinsics.checkNotNullParameter(chatFragment, "this$0");
      ActivityUtils.hideKeyboard(chatFragment.getBinding().chatComposer);
      chatFragment.getBinding().chatComposer.setStickersTrayVisible(false);
      chatFragment.getBinding().chatComposer.setGamesTrayVisible(false);
      chatFragment.getBinding().chatComposer.setGifsTrayVisible(false);
      chatFragment.getBinding().chatComposer.setEmojisTrayVisible(false);
      // Calling performClick on finger lift keeps click and accessibility handling intact, and
      // returning false leaves the event unconsumed so the view still handles it.
      if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
      return false;
   }

   public ComposerTouchListener(ChatFragment fragment) {
      this.fragment = fragment;
   }
}
