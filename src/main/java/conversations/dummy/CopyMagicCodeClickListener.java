package conversations.dummy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvero.android.R;

import app.binding.PanelBinding;
import extensions.UiExtensions;
import j50.k_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 copies the dialog's title text to the clipboard and shows a toast with the result. Any
 * other kind runs dismissCallback and then calls h0.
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
                int copyCode = DummyProfileKeyDialog.DEFAULT_CODE;
                Intrinsics.f(dummyProfileKeyDialog, "this$0");
                PanelBinding binding = dummyProfileKeyDialog.binding;
                // A missing binding or title view counts as empty text.
                TextView textView = binding != null ? binding.titleView : null;
                CharSequence text = textView != null ? textView.getText() : null;
                if (text == null) {
                    text = "";
                }
                // When k_2.p1 holds for the text, there is no copy and no toast.
                if (!k_2.p1(text)) {
                    // The toast names the magic code and uses the success or the failure string,
                    // depending on what copyToClipboard returns.
                    int toastRes = (UiExtensions.copyToClipboard(dummyProfileKeyDialog.Z(), text.toString()) ? R.string.success_copied_to_clipboard : R.string.failed_copied_to_clipboard);
                    String magicCodeText = dummyProfileKeyDialog.v(R.string.name_magic_code);
                    Intrinsics.e(magicCodeText, "getString(R.string.name_magic_code)");
                    Context context = dummyProfileKeyDialog.Z();
                    String message = dummyProfileKeyDialog.w(toastRes, magicCodeText);
                    Intrinsics.e(message, "getString(toastSuccess, magicCodeText)");
                    UiExtensions.showToast(0, context, message);
                    return;
                }
                return;
            default:
                DummyProfileKeyDialog closingDialog = this.host;
                int closeCode = DummyProfileKeyDialog.DEFAULT_CODE;
                Intrinsics.f(closingDialog, "this$0");
                // The dismiss callback runs before h0 is called.
                closingDialog.dismissCallback.invoke();
                closingDialog.h0(false, false);
                return;
        }
    }
}
