/*
 * Two reaction dialog buttons share this listener: 0 only calls h0(false, false), while any other
 * value first sends Retry to onActionSelected, when one is set, and then calls h0(false, false).
 */
package app.chat;

import android.view.View;

import functions.Callback;
import chat.ReactionAction;
import runtime.Checks;

public final class SheetCloseListener implements View.OnClickListener {
   public final int action;

   public final ReactionDialog sheet;

   public SheetCloseListener(ReactionDialog reactionDialog, int i) {
      this.action = i;
      this.sheet = reactionDialog;
   }

   public void onClick(View view) {
      ReactionDialog reactionDialog;
      switch(action) {
         case 0:
            ReactionDialog reactionDialog3 = this.sheet;
            Checks.checkParameter(reactionDialog3, "this$0");
            reactionDialog3.h0(false, false);
            break;
         default:
             reactionDialog = this.sheet;
            Checks.checkParameter(reactionDialog, "this$0");
            Callback function1 = reactionDialog.onActionSelected;
            if (function1 != null) {
               // Retry reaches the callback before h0 runs; with no callback set only h0 is
               // called.
               function1.invoke(ReactionAction.Retry.INSTANCE);
            }
            reactionDialog.h0(false, false);
            break;
      }
   }
}
