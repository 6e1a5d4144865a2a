/*
 * Binds the placeholder row of the user trail, a LinearLayout holding one text view. Both inflate
 * overloads end in bind, which finds the text through find and casts the root; the public
 * constructor takes already found views instead.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of item_user_trail_placeholder: the prompt shown while no member is chosen.
 */
public final class ItemUserTrailPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtUserTrailPlaceholder;

  public ItemUserTrailPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull TextView txtUserTrailPlaceholder) {
    this.rootView = rootView;
    this.txtUserTrailPlaceholder = txtUserTrailPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTrailPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes on the layout's root are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTrailPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_trail_placeholder, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static ItemUserTrailPlaceholderBinding bind(@NonNull View rootView) {
    // The generic find infers TextView here, so a view of another type at this id throws
    // ClassCastException on this assignment.
    TextView txtUserTrailPlaceholder = find(rootView, R.id.txt_user_trail_placeholder);
    return new ItemUserTrailPlaceholderBinding((LinearLayout) rootView, txtUserTrailPlaceholder);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the integer id into its full resource name for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
