/*
 * Gives the sticker purchase confirmation screen typed access to its views: an inner frame, two
 * Lottie animation views, an image, title and subtitle texts and a button. Either inflate overload
 * builds the tree and passes its root to bind, which looks every view up through find and only
 * then calls the constructor, so a missing id fails before any binding exists. The public
 * constructor stores its arguments as given and performs no check of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;

/**
 * View binding of fragment_sticker_purchased_confirmation: the confirmation of a bought sticker pack.
 */
public final class FragmentStickerPurchasedConfirmationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LottieAnimationView purchasedAnimated;

  @NonNull
  public final ImageView confirmImg;

  @NonNull
  public final LottieAnimationView stickerAnimatedLoader;

  @NonNull
  public final TextView confirmTxtTitle;

  @NonNull
  public final TextView confirmTxtSubTitle;

  @NonNull
  public final Button confirmBtn;

  /**
   * Public, so callers can build a binding from views they already hold; unlike bind, nothing here
   * verifies them.
   */
  public FragmentStickerPurchasedConfirmationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame, @NonNull LottieAnimationView purchasedAnimated, @NonNull ImageView confirmImg, @NonNull LottieAnimationView stickerAnimatedLoader, @NonNull TextView confirmTxtTitle, @NonNull TextView confirmTxtSubTitle, @NonNull Button confirmBtn) {
    this.rootView = rootView;
    this.frame = frame;
    this.purchasedAnimated = purchasedAnimated;
    this.confirmImg = confirmImg;
    this.stickerAnimatedLoader = stickerAnimatedLoader;
    this.confirmTxtTitle = confirmTxtTitle;
    this.confirmTxtSubTitle = confirmTxtSubTitle;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerPurchasedConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerPurchasedConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives fitting layout params but returns the layout's own root,
    // which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_sticker_purchased_confirmation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentStickerPurchasedConfirmationBinding bind(@NonNull View rootView) {
    // Each find call throws at once on a missing id, so with several absent only the first in this
    // order, starting from frame, is reported.
    FrameLayout frame = find(rootView, R.id.frame);
    LottieAnimationView purchasedAnimated = find(rootView, R.id.purchased_animated);
    ImageView confirmImg = find(rootView, R.id.confirm_img);
    LottieAnimationView stickerAnimatedLoader = find(rootView, R.id.sticker_animated_loader);
    TextView confirmTxtTitle = find(rootView, R.id.confirm_txt_title);
    TextView confirmTxtSubTitle = find(rootView, R.id.confirm_txt_sub_title);
    Button confirmBtn = find(rootView, R.id.confirm_btn);
    // The root cast throws ClassCastException unless the layout's top view is a FrameLayout.
    return new FragmentStickerPurchasedConfirmationBinding((FrameLayout) rootView, frame, purchasedAnimated, confirmImg, stickerAnimatedLoader, confirmTxtTitle, confirmTxtSubTitle, confirmBtn);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The generic cast is unchecked and erased; a wrong view class fails instead at bind's typed
    // assignment with ClassCastException.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // The message carries the full resource name of the id, for example ending in
      // id/confirm_btn, to show which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
