/*
 * Drives the child signup activity's progress bar from the navigation state each time the nav
 * host's child fragment manager reports a back-stack change. Depth and current destination both
 * come from the NavHostFragment passed in, while the bar itself is the activity binding's
 * secondView cast to ProgressBar. The child add-photo screen shows the fixed constructor progress
 * and the privacy screen hides the bar. Other screens show the depth, plus one when the draft is a
 * ChildSignupDraft.
 */
package app.signup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.telvero.android.R;
import com.telvero.android.signup.SignupChildActivity;

import app.binding.CaltaLinBinding;

import app.signup2.ChildSignupDraft;
import app.signup2.VeldelixSignupDraft;
import app.signup2.ParentSignupDraft;
import app.signup2.SignupDraft;

import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

public final class SignupChildBackStackListener implements FragmentManager.OnBackStackChangedListener {
    /**
     * Supplies both the back-stack depth and the NavController whose current destination selects
     * the branch.
     */
    public final NavHostFragment navHostFragment;
    public final SignupChildActivity activity;
    /**
     * Progress shown on the child add-photo screen instead of the depth.
     */
    public final int progress;

    @Override
    public void onBackStackChanged() {
        int size;
        Fragment fragment = this.navHostFragment;
        SignupChildActivity activity = this.activity;
        int progressValue = this.progress;
        // A null host fragment or activity throws NullPointerException here.
        Intrinsics.checkNotNullParameter(fragment, "$navHostFragment");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Depth is the back stack of the nav host's child fragment manager.
        size = fragment.getChildFragmentManager().getBackStackEntryCount();
        // The nav host is asked for its controller directly, so unlike the main signup listener no
        // activity navController field has to be initialized.
        NavDestination destination = this.navHostFragment.getNavController().getCurrentDestination();
        Integer destinationId = null;
        if (destination != null) {
            destinationId = Integer.valueOf(destination.getId());
        }
        if (destinationId == null || destinationId.intValue() != R.id.childAddPhotoFragment) {
            if (destinationId == null || destinationId.intValue() != R.id.privacyFragment) {
                CaltaLinBinding caltaLinBinding = activity.binding;
                // activity.binding is re-read before each use; if it is null, Intrinsics throws
                // UninitializedPropertyAccessException instead of updating the bar.
                if (caltaLinBinding != null) {
                    ProgressBar progressView = (ProgressBar) caltaLinBinding.secondView;
                    SignupDraft signUpInfo = activity.getSignupViewModel().getSignUpInfo();
                    // Example: two entries on the back stack give 3 for a child draft and 2 for
                    // any other draft type or none.
                    progressView.setProgress(!(signUpInfo instanceof ParentSignupDraft) && !(signUpInfo instanceof VeldelixSignupDraft) && signUpInfo instanceof ChildSignupDraft ? size + 1 : size);
                    CaltaLinBinding caltaLinBinding2 = activity.binding;
                    if (caltaLinBinding2 != null) {
                        ProgressBar progressBar = (ProgressBar) caltaLinBinding2.secondView;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.signupChildProgress");
                        progressBar.setVisibility(View.VISIBLE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // On the privacy screen the bar only goes GONE; its progress value stays as it was.
            CaltaLinBinding caltaLinBinding3 = activity.binding;
            if (caltaLinBinding3 != null) {
                ProgressBar progressBar2 = (ProgressBar) caltaLinBinding3.secondView;
                Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.signupChildProgress");
                progressBar2.setVisibility(View.GONE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The child add-photo screen overrides the depth with the constructor's progress and makes
        // the bar visible again.
        CaltaLinBinding caltaLinBinding4 = activity.binding;
        if (caltaLinBinding4 != null) {
            ((ProgressBar) caltaLinBinding4.secondView).setProgress(progressValue);
            CaltaLinBinding caltaLinBinding5 = activity.binding;
            if (caltaLinBinding5 != null) {
                ProgressBar progressBar3 = (ProgressBar) caltaLinBinding5.secondView;
                Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.signupChildProgress");
                progressBar3.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public SignupChildBackStackListener(NavHostFragment navHostFragment, SignupChildActivity activity, int progress) {
        this.navHostFragment = navHostFragment;
        this.activity = activity;
        this.progress = progress;
    }
}
