/*
 * Handles two buttons of the message actions sheet by the int given at construction: 0 reports the
 * user through the sheet's callback, and any other value only calls g0 on the sheet.
 */
package app.chat;

import android.view.View;

import functions.Callback;
import runtime.Checks;

public final class ReportSheetListener implements View.OnClickListener {
   public final int action;

   public final MessageActionsSheet sheet;

   public ReportSheetListener(MessageActionsSheet messageActionsSheet, int i) {
      this.action = i;
      this.sheet = messageActionsSheet;
   }

   public void onClick(View view) {
      MessageActionsSheet messageActionsSheet;
      switch(action) {
         case 0:
            MessageActionsSheet messageActionsSheet2 = this.sheet;
            int i = MessageActionsSheet.DEFAULT_STATE;
            Checks.checkParameter(messageActionsSheet2, "this$0");
            Callback function1 = (Callback) messageActionsSheet2.onActionSelected;
            // The callback is optional; with none set the report is skipped but g0 still runs.
            if (function1 != null) {
               function1.invoke(MessageActionsSheet.MessageAction.REPORT_USER);
            }
            // g0 runs after the callback, so the callback receives REPORT_USER before it.
            messageActionsSheet2.g0();
            break;
         default:
            messageActionsSheet = this.sheet;
            int i2 = MessageActionsSheet.DEFAULT_STATE;
            Checks.checkParameter(messageActionsSheet, "this$0");
            messageActionsSheet.g0();
            break;
      }
   }
}
