package app.client.main.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.telvero.android.R;

import views.RootViewProvider;
import androidx.viewbinding.ViewBindings;

/**
 * Binds view_onboarding: the pages of the blip onboarding and the button that steps through them.
 */
public final class ViewOnboardingBinding implements RootViewProvider {
    public final FrameLayout rootFrame;
    public final ViewPager2 viewPager;
    public final Button btn;

    public ViewOnboardingBinding(FrameLayout rootFrame, ViewPager2 viewPager, Button btn) {
        this.rootFrame = rootFrame;
        this.viewPager = viewPager;
        this.btn = btn;
    }

    public static ViewOnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int missingId = R.id.view_pager;
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, missingId);
        if (viewPager != null) {
            missingId = R.id.btn;
            Button btn = (Button) ViewBindings.findChildViewById(root, missingId);
            if (btn != null) {
                return new ViewOnboardingBinding((FrameLayout) root, viewPager, btn);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        return this.rootFrame;
    }
}
