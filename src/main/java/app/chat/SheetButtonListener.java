/*
 * Serves three buttons of the reaction dialog by the int given at construction. Value 0 calls
 * h0(true, false) with no callback, while 1 and any other value first pass Undo or Remove to the
 * optional onActionSelected callback and then call h0(false, false).
 */
package app.chat;

import android.view.View;

import functions.Callback;
import chat.ReactionAction;
import runtime.Checks;

public final class SheetButtonListener implements View.OnClickListener {
   public final int action;

   public final ReactionDialog sheet;

   public SheetButtonListener(ReactionDialog reactionDialog, int i) {
      this.action = i;
      this.sheet = reactionDialog;
   }

   public void onClick(View view) {
      switch(action) {
         case 0:
            ReactionDialog reactionDialog = this.sheet;
            Checks.checkParameter(reactionDialog, "this$0");
            // Only this branch passes true as the first h0 argument, and it never touches the
            // callback.
            reactionDialog.h0(true, false);
            break;
         case 1:
            ReactionDialog reactionDialog2 = this.sheet;
            Checks.checkParameter(reactionDialog2, "this$0");
            Callback function1 = reactionDialog2.onActionSelected;
            if (function1 != null) {
               // A null callback skips the action but h0 still runs afterwards.
               function1.invoke(ReactionAction.Undo.INSTANCE);
            }
            reactionDialog2.h0(false, false);
           break;
         default:
            ReactionDialog reactionDialog3 = this.sheet;
            Checks.checkParameter(reactionDialog3, "this$0");
            Callback function2 = reactionDialog3.onActionSelected;
            if (function2 != null) {
               function2.invoke(ReactionAction.Remove.INSTANCE);
            }
            reactionDialog3.h0(false, false);
            break;
      }
   }
}
