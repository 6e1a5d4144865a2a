package app.signup;

import android.widget.ProgressBar;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.telvero.android.R;
import com.telvero.android.signup.SignupActivity;

import app.binding.AvatarRowBinding;
import app.binding.SettingsActionBinding;

import app.signup2.ChildSignupDraft;
import app.signup2.VeldelixSignupDraft;
import app.signup2.ParentSignupDraft;
import app.signup2.SignupDraft;

import java.util.ArrayList;

import navigation.NavController;
import navigation.NavDestination;

import runtime.Intrinsics;

/**
 * Sets the sign-up progress bar from the back-stack depth each time the stack changes; progress is
 * the fixed value shown on addPhotoFragment.
 */
public final class SignupBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;
    public final SignupActivity activity;
    public final int progress;

    @Override
    public void onBackStackChanged() {
        int size;
        FragmentManager fragmentManager = this.fragmentManager;
        SignupActivity activity = this.activity;
        int progressValue = this.progress;
        int requestCode = SignupActivity.REQUEST_CODE_UNUSED;
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null d list counts as an empty stack, giving depth 0.
        ArrayList<BackStackRecord> backStack = fragmentManager.d;
        if (backStack != null) {
            size = backStack.size();
        } else {
            size = 0;
        }
        NavController navController = activity.navController;
        if (navController != null) {
            NavDestination destination = navController.getCurrentDestination();
            Integer destinationId = null;
            if (destination != null) {
                destinationId = Integer.valueOf(destination.id);
            }
            // A null current destination falls through to the depth-based branch.
            if (destinationId == null || destinationId.intValue() != R.id.addPhotoFragment) {
                if (destinationId == null || destinationId.intValue() != R.id.videoNavFragment) {
                    AvatarRowBinding avatarRowBinding = activity.binding;
                    if (avatarRowBinding != null) {
                        ProgressBar progressView = (ProgressBar) ((SettingsActionBinding) avatarRowBinding.avatarView).iconView;
                        SignupDraft signUpInfo = activity.getViewModel().signUpInfo;
                        // Child drafts count one step more: with 3 entries a ChildSignupDraft
                        // shows 4, while any other draft, or null, shows 3.
                        progressView.setProgress(!(signUpInfo instanceof ParentSignupDraft) && !(signUpInfo instanceof VeldelixSignupDraft) && signUpInfo instanceof ChildSignupDraft ? size + 1 : size);
                        AvatarRowBinding avatarRowBinding2 = activity.binding;
                        if (avatarRowBinding2 != null) {
                            ProgressBar progressBar = (ProgressBar) ((SettingsActionBinding) avatarRowBinding2.avatarView).iconView;
                            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.signupTopBar.signupProgress");
                            progressBar.setVisibility(0);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // videoNavFragment hides the bar and leaves its progress unchanged.
                AvatarRowBinding avatarRowBinding3 = activity.binding;
                if (avatarRowBinding3 != null) {
                    ProgressBar progressBar2 = (ProgressBar) ((SettingsActionBinding) avatarRowBinding3.avatarView).iconView;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.signupTopBar.signupProgress");
                    progressBar2.setVisibility(8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            AvatarRowBinding avatarRowBinding4 = activity.binding;
            if (avatarRowBinding4 != null) {
                ((ProgressBar) ((SettingsActionBinding) avatarRowBinding4.avatarView).iconView).setProgress(progressValue);
                AvatarRowBinding avatarRowBinding5 = activity.binding;
                if (avatarRowBinding5 != null) {
                    ProgressBar progressBar3 = (ProgressBar) ((SettingsActionBinding) avatarRowBinding5.avatarView).iconView;
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.signupTopBar.signupProgress");
                    progressBar3.setVisibility(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // navController is lateinit, so a stack change before it is set throws here.
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }

    public SignupBackStackListener(FragmentManager fragmentManager, SignupActivity activity, int progress) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.progress = progress;
    }
}
