/*
 * Binds the sign-up top bar: back image, skip text, a step ProgressBar and a loading ProgressBar
 * under a FrameLayout root. There is no inflate, so the caller inflates the layout and passes its
 * root to bind; each child comes from find, and the first missing one stops the build.
 */
package com.telvero.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of layout_signup_top_bar: the sign-up's back and skip buttons, step progress and
 * loading indicator.
 */
public final class LayoutSignupTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView signupBtnBack;

  @NonNull
  public final TextView signupBtnSkip;

  @NonNull
  public final ProgressBar signupProgress;

  @NonNull
  public final ProgressBar signupLoadingProgress;

  /**
   * Private, so bind is the only way to build one.
   */
  private LayoutSignupTopBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView signupBtnBack, @NonNull TextView signupBtnSkip, @NonNull ProgressBar signupProgress, @NonNull ProgressBar signupLoadingProgress) {
    this.rootView = rootView;
    this.signupBtnBack = signupBtnBack;
    this.signupBtnSkip = signupBtnSkip;
    this.signupProgress = signupProgress;
    this.signupLoadingProgress = signupLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static LayoutSignupTopBarBinding bind(@NonNull View rootView) {
    // find infers each type from the constructor parameter, so a child of another class, or a root
    // that is not a FrameLayout, throws ClassCastException.
    return new LayoutSignupTopBarBinding((FrameLayout) rootView, find(rootView, R.id.signup_btn_back), find(rootView, R.id.signup_btn_skip),
        find(rootView, R.id.signup_progress), find(rootView, R.id.signup_loading_progress));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the readable resource name of the id for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
