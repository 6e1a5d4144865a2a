/*
 * Handles clicks in the child signup activity, with the variant given at construction choosing the
 * action: 0 runs the activity's back handling, and every other value sets the signup view model's
 * Veldelix flag to true.
 */
package app.signup;

import android.view.View;

import com.telvero.android.signup.SignupChildActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SignupChildClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 selects the Veldelix flag action.
     */
    public final int variant;
    public final SignupChildActivity activity;

    public SignupChildClickListener(SignupChildActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                { SignupChildActivity owner = activity;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.onBackPressed();
                    return; }
            default:
                { SignupChildActivity owner = activity;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.getSignupViewModel().updateVeldelixFlag(true);
                    return; }
        }
    }
}
