package app.signup.nav;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvero.android.R;
import com.telvero.android.signin.pinentry.NewPinFragment;
import com.telvero.android.signup.SignupChildActivity;

import app.binding.CaltaLinBinding;

/**
 * kind decides the type of target: 0 expects NewPinFragment, any other value expects
 * SignupChildActivity. A wrong pair fails with ClassCastException on the first navigation.
 */
public final class NavDestinationListener implements x4.o_2.b_2 {
    public final int kind;

    public NavDestinationListener(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void a(x4.o_2 controller, x4.x_2 destination) {
        switch (kind) {
            case 0: {
                NewPinFragment fragment = (NewPinFragment) target;
                int i = NewPinFragment.DEFAULT_INDEX;
                u20.i_2.f(fragment, "this$0");
                u20.i_2.f(controller, "<anonymous parameter 0>");
                u20.i_2.f(destination, "destination");
                // Only arriving at newPinFragment2 logs the settings event. Every other
                // destination returns without doing anything.
                if (destination.F == R.id.newPinFragment2) {
                    NewPinFragmentViewModel viewModel = fragment.getViewModel();
                    String string = fragment.u().getString(R.string.settings_pin_editor_view);
                    u20.i_2.e(string, "resources.getString(R.st…settings_pin_editor_view)");
                    viewModel.getClass();
                    androidx.emoji2.text.i_2.E(a5.e_2.Q(viewModel), null, 0, new LogSettingsAnalyticsCoroutine(viewModel, string, null), 3);
                    return;
                }
                return;
            }
            default: {
                SignupChildActivity activity = (SignupChildActivity) target;
                int i = SignupChildActivity.DEFAULT_INT;
                u20.i_2.f(activity, "this$0");
                u20.i_2.f(controller, "<anonymous parameter 0>");
                u20.i_2.f(destination, "destination");
                // Recorded first, because the back button and progress checks below read
                // pendingNavigationId rather than destination.
                activity.pendingNavigationId = Integer.valueOf(destination.F);
                // Skip is offered only on the add-photo step.
                activity.setSkipButtonVisible(destination.F == R.id.childAddPhotoFragment);
                boolean z = destination.F == R.id.childFirstLastNameFragment;
                CaltaLinBinding caltaLinBinding = activity.binding;
                if (caltaLinBinding != null) {
                    ProgressBar progressBar = (ProgressBar) caltaLinBinding.secondView;
                    u20.i_2.e(progressBar, "binding.signupChildProgress");
                    // 0 is View.VISIBLE and 8 is View.GONE. Here the bar shows only on the
                    // first/last name step.
                    progressBar.setVisibility(z ? 0 : 8);
                    CaltaLinBinding caltaLinBinding2 = activity.binding;
                    if (caltaLinBinding2 != null) {
                        ((ProgressBar) caltaLinBinding2.secondView).setProgress(1);
                        int ordinal = activity.getSignupMode().ordinal();
                        // Only mode ordinals 0, 2 and 3 get the privacy handling. Reordering the
                        // signup mode enum changes which modes take this branch.
                        if (ordinal == 0 || ordinal == 2 || ordinal == 3) {
                            CaltaLinBinding caltaLinBinding3 = activity.binding;
                            if (caltaLinBinding3 != null) {
                                ImageView imageView = (ImageView) caltaLinBinding3.imageView;
                                u20.i_2.e(imageView, "binding.signupChildBtnBack");
                                Integer num = activity.pendingNavigationId;
                                // The back button is hidden only on the privacy step. A null
                                // pending id leaves it visible.
                                imageView.setVisibility(num == null || num.intValue() != R.id.privacyFragment ? 0 : 8);
                                CaltaLinBinding caltaLinBinding4 = activity.binding;
                                if (caltaLinBinding4 != null) {
                                    ProgressBar progressBar2 = (ProgressBar) caltaLinBinding4.secondView;
                                    u20.i_2.e(progressBar2, "binding.signupChildProgress");
                                    Integer num2 = activity.pendingNavigationId;
                                    progressBar2.setVisibility(num2 == null || num2.intValue() != R.id.privacyFragment ? 0 : 8);
                                    return;
                                }
                                u20.i_2.m("binding");
                                throw null;
                            }
                            u20.i_2.m("binding");
                            throw null;
                        }
                        return;
                    }
                    u20.i_2.m("binding");
                    throw null;
                }
                u20.i_2.m("binding");
                throw null;
            }
        }
    }

    public final Object target;
}
