/*
 * Binds activity_signup, whose root must be a FrameLayout, and exposes it with the included top
 * bar wrapped in its own LayoutSignupTopBarBinding.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of activity_signup: the sign-up's navigation host under its top bar.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutSignupTopBarBinding signupTopBar;

  private ActivitySignupBinding(@NonNull FrameLayout rootView, @NonNull LayoutSignupTopBarBinding signupTopBar) {
    this.rootView = rootView;
    this.signupTopBar = signupTopBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the included top bar; a missing one throws NullPointerException.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The included bar is found by its include id, signup_top_bar, and checked here before it is
    // handed to the nested binding, so the error names this id.
    View topBar = rootView.findViewById(R.id.signup_top_bar);
    if (topBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.signup_top_bar));
    }
    // The FrameLayout cast runs before LayoutSignupTopBarBinding.bind, because Java evaluates
    // constructor arguments left to right.
    return new ActivitySignupBinding((FrameLayout) rootView, LayoutSignupTopBarBinding.bind(topBar));
  }
}
