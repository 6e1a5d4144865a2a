package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.ConstraintBinding;
import app.binding.DataSectionBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * Views of one plan card. planPrice, planClubLayout and planBillsLayout are nested bindings, not
 * views, so reach their own fields through them.
 */
public final class PlanCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView planIcon;

    public final ImageView planIconBg;

    public final TextView planTitle;

    public final DataSectionBinding planPrice;

    public final TextView planDescription;

    public final LoadingButton planButton;

    public final LottieAnimationView planAnimation;

    public final ClubPriceBinding planClubLayout;

    public final ConstraintBinding planBillsLayout;

    public final TextView planFootnote;

    /**
     * Arguments are stored by position: textView is the title, textView2 the description and
     * textView3 the footnote. Swapping arguments of the same type compiles but binds the wrong
     * views.
     */
    public PlanCardBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, DataSectionBinding dataSectionBinding, TextView textView2, LoadingButton loadingButton, LottieAnimationView lottieAnimationView, ClubPriceBinding clubPriceBinding, ConstraintBinding constraintBinding, TextView textView3) {
        rootView = constraintLayout;
        planIcon = imageView;
        planIconBg = imageView2;
        planTitle = textView;
        planPrice = dataSectionBinding;
        planDescription = textView2;
        planButton = loadingButton;
        planAnimation = lottieAnimationView;
        planClubLayout = clubPriceBinding;
        planBillsLayout = constraintBinding;
        planFootnote = textView3;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
