package app.main;

import android.view.View;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog's cancel button: closes the dialog in {@code second} and does nothing else.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CancelClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        ((MaterialDialog) second).dismiss();
    }
}
