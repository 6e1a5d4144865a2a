/*
 * Reacts to navigation changes in the signup activity, with the id given at construction picking
 * one of two behaviours. Id 0 shows the top bar on every destination except the dummy avatar
 * screen and fixes the screen orientation by device type. On the identification screen during a
 * dummy signup, it also launches a coroutine that clears same-device unlock preferences. Any other
 * id toggles the skip control for the add-photo screens, shows the progress bar only on age
 * verification with progress 1, and always shows the back button.
 */
package app.signup;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvero.android.R;
import com.telvero.android.signup.SignupActivity;

import com.telvero.android.databinding.ActivitySignupBinding;

import app.coroutine.CoroutineUtils;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SignupDestinationChangedListener implements NavController.OnDestinationChangedListener {
    /**
     * 0 selects the top-bar and orientation handling; every other value selects the skip, progress
     * and back-button handling.
     */
    public final int callbackId;
    public final SignupActivity activity;

    public SignupDestinationChangedListener(SignupActivity activity, int id) {
        this.callbackId = id;
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        int callbackId = this.callbackId;
        // matches starts true and each check may clear it.
        int visibility = View.GONE;
        boolean matches = true;
        switch (callbackId) {
            case 0:
                { SignupActivity owner = this.activity;
                    int requestCode = SignupActivity.REQUEST_CODE_UNUSED;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(destination, "destination");
                    ActivitySignupBinding signupBinding = owner.binding;
                    // A binding not yet assigned by the activity throws
                    // UninitializedPropertyAccessException rather than leaving the bar unchanged.
                    if (signupBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View rootLayout = signupBinding.signupTopBar.getRoot();
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.signupTopBar.root");
                    if (destination.getId() != R.id.dummyAvatarFragment) {
                        matches = false;
                    }
                    // Example: on dummyAvatarFragment matches stays true and the top bar goes
                    // GONE; on any other destination it is cleared and the bar becomes VISIBLE.
                    if (!matches) {
                        visibility = View.VISIBLE;
                    }
                    rootLayout.setVisibility(visibility);
                    // R.bool.isPhone chooses portrait on phones and landscape otherwise, reapplied
                    // on every destination change.
                    owner.setRequestedOrientation(owner.getResources().getBoolean(R.bool.isPhone) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // The prefs cleanup runs only when the destination is identificationFragment
                    // and the view model also reports a dummy signup.
                    if (destination.getId() != R.id.identificationFragment || !owner.getViewModel().getDummySignUp()) {
                        return;
                    }
                    // DEFAULT start schedules the action immediately; this listener returns
                    // without waiting for it.
                    SignupViewModel viewModel = owner.getViewModel();
                    viewModel.getClass();
                    // RemoveSameDeviceUnlockSharedPrefsAction is launched in the view-model scope.
                    BuildersKt.launch(CoroutineUtils.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new RemoveSameDeviceUnlockSharedPrefsAction(viewModel).invoke(continuation));
                    return; }
            default:
                { SignupActivity owner = this.activity;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(destination, "destination");
                    int destinationId = destination.getId();
                    int addPhotoId = R.id.addPhotoFragment;
                    // Both add-photo destinations clear matches, so setSkipVisible receives true
                    // there and false on every other destination.
                    if (destinationId == addPhotoId || destinationId == R.id.childAddPhotoFragment) {
                        matches = false;
                    }
                    SignupActivity.setSkipVisible(owner, !matches);
                    // matches is reused: it stays true only on ageVerificationFragment, and only
                    // then is the progress bar made VISIBLE; elsewhere it is GONE.
                    if (destination.getId() != R.id.ageVerificationFragment) {
                        matches = false;
                    }
                    ActivitySignupBinding signupBinding = owner.binding;
                    if (signupBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar = signupBinding.signupTopBar.signupProgress;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.signupTopBar.signupProgress");
                    if (matches) {
                        visibility = View.VISIBLE;
                    }
                    progressBar.setVisibility(visibility);
                    ActivitySignupBinding signupBinding2 = owner.binding;
                    if (signupBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Progress is reset to 1 on every destination, even while the bar is hidden.
                    signupBinding2.signupTopBar.signupProgress.setProgress(1);
                    ActivitySignupBinding signupBinding3 = owner.binding;
                    if (signupBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView = signupBinding3.signupTopBar.signupBtnBack;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.signupTopBar.signupBtnBack");
                    // Unlike the bar, the back button is made visible for every destination in
                    // this branch.
                    imageView.setVisibility(View.VISIBLE);
                    return; }
        }
    }
}
