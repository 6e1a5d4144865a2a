/*
 * Binds the views of the finished-game dialog: the current score, the best score, the retry count
 * and the challenge, retry and exit controls. Building always runs through bind, which finds each
 * view by id and checks it before the private constructor stores it. Either inflate variant
 * inflates the layout and then hands the root to bind, so views inflated elsewhere get the same
 * checks. After construction every field holds a non-null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * Binding for R.layout.dialog_game_session_completed, written by hand: just the views its callers use.
 */
public final class DialogGameSessionCompletedBinding implements ViewBinding {
    /**
     * Kept as a LinearLayout because bind casts the root to that type, and getRoot returns it
     * under the same narrower type.
     */
    private final LinearLayout rootView;
    public final TextView dialogTxtCurrentScore;
    public final TextView dialogCountBestScore;
    public final TextView dialogTxtRetryCount;
    public final LoadingButton dialogBtnChallenge;
    public final Button dialogBtnRetry;
    public final TextView dialogTxtExit;

    private DialogGameSessionCompletedBinding(LinearLayout rootView, TextView dialogTxtCurrentScore, TextView dialogCountBestScore, TextView dialogTxtRetryCount, LoadingButton dialogBtnChallenge, Button dialogBtnRetry, TextView dialogTxtExit) {
        this.rootView = rootView;
        this.dialogTxtCurrentScore = dialogTxtCurrentScore;
        this.dialogCountBestScore = dialogCountBestScore;
        this.dialogTxtRetryCount = dialogTxtRetryCount;
        this.dialogBtnChallenge = dialogBtnChallenge;
        this.dialogBtnRetry = dialogBtnRetry;
        this.dialogTxtExit = dialogTxtExit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without a parent and left unattached, which suits a dialog that sets
     * its own content view.
     */
    public static DialogGameSessionCompletedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * view.
     */
    public static DialogGameSessionCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; adding the view is done on the next line.
        View root = inflater.inflate(R.layout.dialog_game_session_completed, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static DialogGameSessionCompletedBinding bind(View rootView) {
        // The checks run in field order and stop at the first view that is missing, so the
        // exception names only that one id.
        TextView dialogTxtCurrentScore = rootView.findViewById(R.id.dialog_txt_current_score);
        if (dialogTxtCurrentScore == null) throw new NullPointerException("Missing required view with ID: dialog_txt_current_score");
        TextView dialogCountBestScore = rootView.findViewById(R.id.dialog_count_best_score);
        if (dialogCountBestScore == null) throw new NullPointerException("Missing required view with ID: dialog_count_best_score");
        TextView dialogTxtRetryCount = rootView.findViewById(R.id.dialog_txt_retry_count);
        if (dialogTxtRetryCount == null) throw new NullPointerException("Missing required view with ID: dialog_txt_retry_count");
        LoadingButton dialogBtnChallenge = rootView.findViewById(R.id.dialog_btn_challenge);
        if (dialogBtnChallenge == null) throw new NullPointerException("Missing required view with ID: dialog_btn_challenge");
        Button dialogBtnRetry = rootView.findViewById(R.id.dialog_btn_retry);
        if (dialogBtnRetry == null) throw new NullPointerException("Missing required view with ID: dialog_btn_retry");
        TextView dialogTxtExit = rootView.findViewById(R.id.dialog_txt_exit);
        if (dialogTxtExit == null) throw new NullPointerException("Missing required view with ID: dialog_txt_exit");
        // The root must itself be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        return new DialogGameSessionCompletedBinding((LinearLayout) rootView, dialogTxtCurrentScore, dialogCountBestScore, dialogTxtRetryCount, dialogBtnChallenge, dialogBtnRetry, dialogTxtExit);
    }
}
