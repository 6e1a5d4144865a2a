/*
 * Handles two clicks on UnlockOnOtherDeviceFragment. Kind 0 calls onBackPressed on the object
 * returned by the fragment's Y(). Any other kind reads the magic code view's text. When k_2.p1
 * returns false for that text, it copies the text to the clipboard and shows a toast. The toast
 * resource depends on whether the copy succeeded.
 */
package conversations.dummy;

import android.content.Context;
import android.view.View;

import com.telvero.android.R;
import com.telvero.android.conversations.dummy.UnlockOnOtherDeviceFragment;

import androidx.fragment.app.Fragment;
import app.binding.UnlockOnOtherDeviceBinding;
import extensions.UiExtensions;
import j50.k_2;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockOtherDeviceClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final UnlockOnOtherDeviceFragment fragment;

    public UnlockOtherDeviceClickListener(UnlockOnOtherDeviceFragment unlockOnOtherDeviceFragment, int kind) {
        this.kind = kind;
        this.fragment = unlockOnOtherDeviceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment hostFragment = this.fragment;
                int backInit = UnlockOnOtherDeviceFragment.CLASS_INIT;
                Intrinsics.f(hostFragment, "this$0");
                hostFragment.Y().onBackPressed();
                break;
            default:
                UnlockOnOtherDeviceFragment unlockOnOtherDeviceFragment = this.fragment;
                int copyInit = UnlockOnOtherDeviceFragment.CLASS_INIT;
                Intrinsics.f(unlockOnOtherDeviceFragment, "this$0");
                // The binding is cast to UnlockOnOtherDeviceBinding, so another binding type would
                // throw ClassCastException. A null text becomes an empty string, so the next check
                // never gets null.
                CharSequence text = ((UnlockOnOtherDeviceBinding) unlockOnOtherDeviceFragment.getBinding()).magicCodeView.getText();
                if (text == null) {
                    text = "";
                }
                if (!k_2.p1(text)) {
                    // copyToClipboard returning true picks success_copied_to_clipboard, and false
                    // picks failed_copied_to_clipboard. The chosen id and the label from v are
                    // then passed to w to build the message.
                    int toastRes = (UiExtensions.copyToClipboard(unlockOnOtherDeviceFragment.Z(), text.toString()) ? R.string.success_copied_to_clipboard : R.string.failed_copied_to_clipboard);
                    String magicCodeText = unlockOnOtherDeviceFragment.v(R.string.name_magic_code);
                    Intrinsics.e(magicCodeText, "getString(R.string.name_magic_code)");
                    Context context = unlockOnOtherDeviceFragment.Z();
                    String message = unlockOnOtherDeviceFragment.w(toastRes, magicCodeText);
                    Intrinsics.e(message, "getString(toastSuccess, magicCodeText)");
                    UiExtensions.showToast(0, context, message);
                    break;
                }
                // When k_2.p1 returns true, nothing is copied and no toast is shown.
                break;
        }
    }
}
