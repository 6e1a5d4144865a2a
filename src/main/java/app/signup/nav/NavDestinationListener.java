/*
 * A navigation destination listener that serves two hosts, chosen by kind: 0 means target is a
 * NewPinFragment, and any other value means target is a SignupChildActivity. For the pin fragment,
 * arriving at newPinFragment2 logs a settings analytics screen named by a string resource. For the
 * signup activity, each destination change records the destination id as the pending navigation
 * id. It then sets the visibility of the skip button, the progress bar and the back button from
 * that id and from the activity's source. Each read of the activity's binding is checked, and a
 * null binding throws the uninitialized-property exception naming binding.
 */
package app.signup.nav;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvero.android.R;
import com.telvero.android.signin.pinentry.NewPinFragment;
import com.telvero.android.signup.SignupChildActivity;

import app.binding.CaltaLinBinding;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import kotlin.jvm.internal.Intrinsics;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * Chooses the branch in onDestinationChanged. Each branch casts target without a type check,
     * so a kind that does not match target's runtime type throws ClassCastException on the first
     * destination change.
     */
    public final int kind;

    public NavDestinationListener(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        switch (kind) {
            case 0: {
                NewPinFragment fragment = (NewPinFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // Only newPinFragment2 logs; any other destination returns without effect.
                if (destination.getId() == R.id.newPinFragment2) {
                    NewPinFragmentViewModel viewModel = fragment.getNewPinViewModel();
                    String string = fragment.getResources().getString(R.string.settings_pin_editor_view);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…settings_pin_editor_view)");
                    viewModel.logSettingsScreenAnalytics(string);
                    return;
                }
                return;
            }
            default: {
                SignupChildActivity activity = (SignupChildActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // Stored first because the back button and progress checks below read it back
                // through getPendingNavigationId.
                activity.setPendingNavigationId(Integer.valueOf(destination.getId()));
                // The skip button is visible only on childAddPhotoFragment.
                activity.setSkipButtonVisible(destination.getId() == R.id.childAddPhotoFragment);
                // z is true only on childFirstLastNameFragment. Visibility 0 is View.VISIBLE and 8
                // is View.GONE, so at this point the progress bar shows only there.
                boolean z = destination.getId() == R.id.childFirstLastNameFragment;
                CaltaLinBinding caltaLinBinding = activity.binding;
                if (caltaLinBinding != null) {
                    ProgressBar progressBar = (ProgressBar) caltaLinBinding.secondView;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.signupChildProgress");
                    progressBar.setVisibility(z ? 0 : 8);
                    CaltaLinBinding caltaLinBinding2 = activity.binding;
                    if (caltaLinBinding2 != null) {
                        ((ProgressBar) caltaLinBinding2.secondView).setProgress(1);
                        int ordinal = activity.getSource().ordinal();
                        // Only source ordinals 0, 2 and 3 go on to set the back button; any other
                        // source returns at the inner return and keeps the progress visibility set
                        // above.
                        if (ordinal == 0 || ordinal == 2 || ordinal == 3) {
                            CaltaLinBinding caltaLinBinding3 = activity.binding;
                            if (caltaLinBinding3 != null) {
                                ImageView imageView = (ImageView) caltaLinBinding3.imageView;
                                Intrinsics.checkNotNullExpressionValue(imageView, "binding.signupChildBtnBack");
                                Integer num = activity.getPendingNavigationId();
                                // The back button is hidden only when the pending id equals
                                // privacyFragment, and a null id counts as visible. For example, a
                                // change to privacyFragment stores that id at the top of this
                                // branch, so the button gets 8 and is hidden.
                                imageView.setVisibility(num == null || num.intValue() != R.id.privacyFragment ? 0 : 8);
                                CaltaLinBinding caltaLinBinding4 = activity.binding;
                                if (caltaLinBinding4 != null) {
                                    ProgressBar progressBar2 = (ProgressBar) caltaLinBinding4.secondView;
                                    Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.signupChildProgress");
                                    Integer num2 = activity.getPendingNavigationId();
                                    // Replaces the progress visibility set earlier. For these
                                    // sources the bar shows on every destination except
                                    // privacyFragment, not only on childFirstLastNameFragment.
                                    progressBar2.setVisibility(num2 == null || num2.intValue() != R.id.privacyFragment ? 0 : 8);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Reached when the first binding read is null; each nested re-read has its own
                // null branch that throws the same exception.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * A NewPinFragment or a SignupChildActivity, according to kind, and held for the life of the
     * listener.
     */
    public final Object target;
}
