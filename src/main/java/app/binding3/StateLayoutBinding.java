/*
 * Holds the views of a status layout: icons, a refresh button with its nested section binding, a
 * shimmer animation, a club price binding and two text views. The two constructors store the same
 * nine fields but differ in argument order and in __binding_id. The first takes the id from the
 * caller; the second fixes it at 2. getRoot and getLayout switch on that id, yet every branch
 * returns dataLayout, so the id never changes which view comes back.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.DataSectionBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.ui_components.widgets.LoadingButton;

public final class StateLayoutBinding implements ViewBinding {
    /**
     * The first constructor accepts any int here. Values other than 0 and 1 fall to the default
     * branches, which return the same view.
     */
    public final int __binding_id;

    public final ConstraintLayout getLayout() {
        switch (__binding_id) {
            case 0:
                return dataLayout;
            case 1:
                return dataLayout;
            default:
                return dataLayout;
        }
    }

    public final ConstraintLayout dataLayout;

    public final ImageView markIcon;

    public final LoadingButton refreshBtn;

    public final DataSectionBinding refreshPanel;

    public final ImageView statusIcon;

    public final LottieAnimationView shimmerView;

    public final ClubPriceBinding clubLayout;

    public final TextView restrictMsg;

    public final TextView statusValue;

    /**
     * The status icon is the fifth argument, right after the nested DataSectionBinding, and the
     * caller picks the id.
     */
    public StateLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, LoadingButton loadingButton, DataSectionBinding dataSectionBinding, ImageView imageView2, LottieAnimationView lottieAnimationView, ClubPriceBinding clubPriceBinding, TextView textView, TextView textView2, int i) {
        this.__binding_id = i;
        dataLayout = constraintLayout;
        markIcon = imageView;
        refreshBtn = loadingButton;
        refreshPanel = dataSectionBinding;
        statusIcon = imageView2;
        shimmerView = lottieAnimationView;
        clubLayout = clubPriceBinding;
        restrictMsg = textView;
        statusValue = textView2;
    }

    /**
     * Here the status icon is the last argument. Because markIcon and statusIcon share a type,
     * passing them in the other constructor's order compiles but swaps them.
     */
    public StateLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, LoadingButton loadingButton, DataSectionBinding dataSectionBinding, LottieAnimationView lottieAnimationView, ClubPriceBinding clubPriceBinding, TextView textView, TextView textView2, ImageView imageView2) {
        this.__binding_id = 2;
        dataLayout = constraintLayout;
        markIcon = imageView;
        refreshBtn = loadingButton;
        refreshPanel = dataSectionBinding;
        shimmerView = lottieAnimationView;
        clubLayout = clubPriceBinding;
        restrictMsg = textView;
        statusValue = textView2;
        statusIcon = imageView2;
    }

    @Override
    public final View getRoot() {
        // Each branch delegates to getLayout, so the root is dataLayout for every id.
        switch (__binding_id) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            default:
                return getLayout();
        }
    }
}
