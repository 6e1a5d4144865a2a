package conversations.dummy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvero.android.R;

import app.binding.PanelBinding;
import extensions.ContextExtensionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 copies the dialog's title text to the clipboard and shows a toast with the result. Any
 * other kind runs dismissCallback and then calls dismiss.
 */
public final class CopyMagicCodeClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final DummyProfileKeyDialog host;

    public CopyMagicCodeClickListener(DummyProfileKeyDialog dummyProfileKeyDialog, int kind) {
        this.kind = kind;
        this.host = dummyProfileKeyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DummyProfileKeyDialog dummyProfileKeyDialog = this.host;
                Intrinsics.checkNotNullParameter(dummyProfileKeyDialog, "this$0");
                PanelBinding binding = dummyProfileKeyDialog.getBinding();
                // A missing binding or title view counts as empty text.
                TextView textView = binding != null ? binding.titleView : null;
                CharSequence text = textView != null ? textView.getText() : null;
                if (text == null) {
                    text = "";
                }
                // When the text is blank, there is no copy and no toast.
                if (!StringsKt.isBlank(text)) {
                    // The toast names the magic code and uses the success or the failure string,
                    // depending on what copyToClipboard returns.
                    int toastRes = (ContextExtensionsKt.copyToClipboard(dummyProfileKeyDialog.requireContext(), text.toString()) ? R.string.success_copied_to_clipboard : R.string.failed_copied_to_clipboard);
                    String magicCodeText = dummyProfileKeyDialog.getString(R.string.name_magic_code);
                    Intrinsics.checkNotNullExpressionValue(magicCodeText, "getString(R.string.name_magic_code)");
                    Context context = dummyProfileKeyDialog.requireContext();
                    String message = dummyProfileKeyDialog.getString(toastRes, magicCodeText);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(toastSuccess, magicCodeText)");
                    ContextExtensionsKt.showToast(0, context, message);
                    return;
                }
                return;
            default:
                DummyProfileKeyDialog closingDialog = this.host;
                Intrinsics.checkNotNullParameter(closingDialog, "this$0");
                // The dismiss callback runs before dismiss is called.
                closingDialog.getDismissCallback().invoke();
                closingDialog.dismiss();
                return;
        }
    }
}
