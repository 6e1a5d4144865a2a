/*
 * Binds the marketplace banner, a LinearLayout with a title text, a close image and a learn-more
 * text. Both inflate overloads end in bind, which reads the root twice, once as rootView and once
 * as telveroClubBanner, fetches the three children through find and passes all five to the private
 * constructor. find throws as soon as one id is missing, so later lookups are not attempted.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of layout_marketplace_banner: the club banner of the marketplace, with its message, close and learn-more views.
 */
public final class LayoutMarketplaceBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout telveroClubBanner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView tertiaryView;

  @NonNull
  public final TextView quaternaryView;

  private LayoutMarketplaceBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout telveroClubBanner, @NonNull TextView titleText, @NonNull ImageView tertiaryView, @NonNull TextView quaternaryView) {
    this.rootView = rootView;
    this.telveroClubBanner = telveroClubBanner;
    this.titleText = titleText;
    this.tertiaryView = tertiaryView;
    this.quaternaryView = quaternaryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarketplaceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarketplaceBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_marketplace_banner, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static LayoutMarketplaceBannerBinding bind(@NonNull View rootView) {
    // The banner field is the root itself, so hiding it hides the whole layout.
    LinearLayout telveroClubBanner = (LinearLayout) rootView;
    TextView titleText = find(rootView, R.id.banner_title);
    // The close control is an ImageView and the learn-more control a TextView; find infers those
    // types from the variables they are assigned to.
    ImageView tertiaryView = find(rootView, R.id.btn_close_banner);
    TextView quaternaryView = find(rootView, R.id.btn_learn_more);
    return new LayoutMarketplaceBannerBinding((LinearLayout) rootView, telveroClubBanner, titleText, tertiaryView, quaternaryView);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
