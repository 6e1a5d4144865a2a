/*
 * Inflates fragment_confirm_subscription_cancellation and binds its loader, image, two texts and
 * two buttons. bind looks up the six children in a fixed order through find, which turns the first
 * missing id into a NullPointerException naming that resource. Only then does it cast the root to
 * LinearLayout and call the constructor. The one-argument inflate is the three-argument form with
 * no parent and no attaching.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_confirm_subscription_cancellation: how to cancel on the store the plan was bought on.
 */
public final class FragmentConfirmSubscriptionCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView icRedPanda;

  @NonNull
  public final TextView txtSadToSee;

  @NonNull
  public final TextView txtInstructions;

  @NonNull
  public final Button btnGoToSettings;

  @NonNull
  public final Button btnContinue;

  /**
   * Assigns the views as given with no checks, so passing views directly skips the required-view
   * guarantee that bind provides.
   */
  public FragmentConfirmSubscriptionCancellationBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader, @NonNull ImageView icRedPanda, @NonNull TextView txtSadToSee, @NonNull TextView txtInstructions, @NonNull Button btnGoToSettings, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.loader = loader;
    this.icRedPanda = icRedPanda;
    this.txtSadToSee = txtSadToSee;
    this.txtInstructions = txtInstructions;
    this.btnGoToSettings = btnGoToSettings;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmSubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching and no parent layout params for the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmSubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the inflate result as this layout's own
    // root. Inflating with attaching on would instead return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_confirm_subscription_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentConfirmSubscriptionCancellationBinding bind(@NonNull View rootView) {
    // Order matters only for which error appears. With both ic_red_panda and btn_continue missing,
    // the loader lookup passes, then the exception names ic_red_panda.
    ProgressBar loader = find(rootView, R.id.loader);
    ImageView icRedPanda = find(rootView, R.id.ic_red_panda);
    TextView txtSadToSee = find(rootView, R.id.txt_sad_to_see);
    TextView txtInstructions = find(rootView, R.id.txt_instructions);
    Button btnGoToSettings = find(rootView, R.id.btn_go_to_settings);
    Button btnContinue = find(rootView, R.id.btn_continue);
    // The root cast runs after every find, so a missing child is reported before a wrong root
    // type.
    return new FragmentConfirmSubscriptionCancellationBinding((LinearLayout) rootView, loader, icRedPanda, txtSadToSee, txtInstructions, btnGoToSettings, btnContinue);
  }

  /**
   * findViewById searches rootView and its descendants depth-first and returns the first match, so
   * if an id is duplicated, the first view found is bound.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/name form for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
