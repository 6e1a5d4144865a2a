package app.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvero.android.R;
import com.telvero.android.signup.SignupActivity;

import app.binding.AvatarRowBinding;
import app.binding.SettingsActionBinding;

import app.coroutine.CoroutineUtils;

import navigation.NavController;
import navigation.NavDestination;

import runtime.Intrinsics;

/**
 * callbackId picks the behaviour: 0 drives the top bar and screen orientation, and any other value
 * drives skip, progress and the back button.
 */
public final class SignupDestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final int callbackId;
    public final SignupActivity activity;

    public SignupDestinationChangedListener(SignupActivity activity, int id) {
        this.callbackId = id;
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination) {
        int callbackId = this.callbackId;
        // 8 is View.GONE and 0 is View.VISIBLE; matches starts true and each check may clear it.
        int visibility = 8;
        boolean matches = true;
        switch (callbackId) {
            case 0:
                { SignupActivity owner = this.activity;
                    int requestCode = SignupActivity.REQUEST_CODE_UNUSED;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(destination, "destination");
                    AvatarRowBinding avatarRowBinding = owner.binding;
                    if (avatarRowBinding == null) {
                        // binding is lateinit, so reading it before it is set throws instead of
                        // yielding null.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View rootLayout = ((SettingsActionBinding) avatarRowBinding.avatarView).getRootLayout();
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.signupTopBar.root");
                    // The top bar is hidden only on dummyAvatarFragment and shown on every other
                    // destination.
                    if (destination.id != R.id.dummyAvatarFragment) {
                        matches = false;
                    }
                    if (!matches) {
                        visibility = 0;
                    }
                    rootLayout.setVisibility(visibility);
                    // 1 is portrait and 0 is landscape in ActivityInfo, chosen by the isPhone
                    // resource on every destination change.
                    owner.setRequestedOrientation(owner.getResources().getBoolean(R.bool.isPhone) ? 1 : 0);
                    // The cleanup below runs only when entering identificationFragment during a
                    // dummy sign-up.
                    if (destination.id != R.id.identificationFragment || !owner.getViewModel().dummySignUp) {
                        return;
                    }
                    SignupViewModel viewModel = owner.getViewModel();
                    viewModel.getClass();
                    // RemoveSameDeviceUnlockSharedPrefsAction is handed to i_2.E together with the
                    // view-model scope.
                    androidx.emoji2.text.i_2.E(CoroutineUtils.getViewModelScope(viewModel), null, 0, new RemoveSameDeviceUnlockSharedPrefsAction(viewModel, null), 3);
                    return; }
            default:
                { SignupActivity owner = this.activity;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(destination, "destination");
                    int destinationId = destination.id;
                    int addPhotoId = R.id.addPhotoFragment;
                    if (destinationId == addPhotoId || destinationId == R.id.childAddPhotoFragment) {
                        matches = false;
                    }
                    // Skip is visible only on the two add-photo destinations.
                    SignupActivity.setSkipVisible(owner, !matches);
                    // matches is still true here only for non-add-photo ids, and
                    // ageVerificationFragment is not one, so the bar shows only there.
                    if (destination.id != R.id.ageVerificationFragment) {
                        matches = false;
                    }
                    AvatarRowBinding avatarRowBinding = owner.binding;
                    if (avatarRowBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar = (ProgressBar) ((SettingsActionBinding) avatarRowBinding.avatarView).iconView;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.signupTopBar.signupProgress");
                    if (matches) {
                        visibility = 0;
                    }
                    progressBar.setVisibility(visibility);
                    AvatarRowBinding avatarRowBinding2 = owner.binding;
                    if (avatarRowBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) ((SettingsActionBinding) avatarRowBinding2.avatarView).iconView).setProgress(1);
                    AvatarRowBinding avatarRowBinding3 = owner.binding;
                    if (avatarRowBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView = (ImageView) ((SettingsActionBinding) avatarRowBinding3.avatarView).arrowView;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.signupTopBar.signupBtnBack");
                    // The back button is made visible on every destination.
                    imageView.setVisibility(0);
                    return; }
        }
    }
}
