/*
 * Keeps the signup activity's top-bar progress bar in step with navigation each time the given
 * fragment manager's back stack changes. The current NavDestination picks one of three outcomes.
 * The add-photo screen shows the fixed progress passed to the constructor, and the video screen
 * hides the bar. Every other screen shows the back-stack depth, offset by one for child drafts.
 * State is read from the activity on each call, so its navController, binding and view model must
 * already be set up.
 */
package app.signup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import com.telvero.android.R;
import com.telvero.android.signup.SignupActivity;

import com.telvero.android.databinding.ActivitySignupBinding;

import app.signup2.ChildSignupDraft;
import app.signup2.VeldelixSignupDraft;
import app.signup2.ParentSignupDraft;
import app.signup2.SignupDraft;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

public final class SignupBackStackListener implements FragmentManager.OnBackStackChangedListener {
    /**
     * Manager whose back-stack entry count becomes the progress value on ordinary signup screens.
     */
    public final FragmentManager fragmentManager;
    public final SignupActivity activity;
    /**
     * Fixed progress shown on the add-photo destination, where the back-stack depth is not used.
     */
    public final int progress;

    @Override
    public void onBackStackChanged() {
        int size;
        FragmentManager fragmentManager = this.fragmentManager;
        SignupActivity activity = this.activity;
        int progressValue = this.progress;
        int requestCode = SignupActivity.REQUEST_CODE_UNUSED;
        // These throw NullPointerException when the captured manager or activity is null, before
        // any view is touched.
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Depth is the back stack of the nav host's child fragment manager.
        size = fragmentManager.getBackStackEntryCount();
        NavController navController = activity.navController;
        // Each step reads activity.navController and activity.binding directly. When either is
        // still null, Intrinsics throws UninitializedPropertyAccessException, so this listener
        // must not fire before the activity has assigned both.
        if (navController != null) {
            NavDestination destination = navController.getCurrentDestination();
            Integer destinationId = null;
            if (destination != null) {
                destinationId = Integer.valueOf(destination.getId());
            }
            // A missing current destination leaves destinationId null and falls through to the
            // depth-based branch below, as does any destination other than add-photo and video.
            if (destinationId == null || destinationId.intValue() != R.id.addPhotoFragment) {
                if (destinationId == null || destinationId.intValue() != R.id.videoNavFragment) {
                    ActivitySignupBinding signupBinding = activity.binding;
                    if (signupBinding != null) {
                        ProgressBar progressView = signupBinding.signupTopBar.signupProgress;
                        SignupDraft signUpInfo = activity.getViewModel().getSignUpInfo();
                        // Only a ChildSignupDraft shifts the bar by one: with three back-stack
                        // entries a child draft shows 4, while a parent draft, a Veldelix draft or
                        // no draft shows 3.
                        progressView.setProgress(!(signUpInfo instanceof ParentSignupDraft) && !(signUpInfo instanceof VeldelixSignupDraft) && signUpInfo instanceof ChildSignupDraft ? size + 1 : size);
                        ActivitySignupBinding signupBinding2 = activity.binding;
                        if (signupBinding2 != null) {
                            ProgressBar progressBar = signupBinding2.signupTopBar.signupProgress;
                            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.signupTopBar.signupProgress");
                            progressBar.setVisibility(View.VISIBLE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // On the video destination the bar is hidden and its progress value is left
                // unchanged.
                ActivitySignupBinding signupBinding3 = activity.binding;
                if (signupBinding3 != null) {
                    ProgressBar progressBar2 = signupBinding3.signupTopBar.signupProgress;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.signupTopBar.signupProgress");
                    progressBar2.setVisibility(View.GONE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // On add-photo the constructor's progress value replaces the depth, then the bar is
            // shown.
            ActivitySignupBinding signupBinding4 = activity.binding;
            if (signupBinding4 != null) {
                signupBinding4.signupTopBar.signupProgress.setProgress(progressValue);
                ActivitySignupBinding signupBinding5 = activity.binding;
                if (signupBinding5 != null) {
                    ProgressBar progressBar3 = signupBinding5.signupTopBar.signupProgress;
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.signupTopBar.signupProgress");
                    progressBar3.setVisibility(View.VISIBLE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }

    public SignupBackStackListener(FragmentManager fragmentManager, SignupActivity activity, int progress) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.progress = progress;
    }
}
