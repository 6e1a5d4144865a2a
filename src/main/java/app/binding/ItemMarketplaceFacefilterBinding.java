/*
 * Gives typed access to the five child views of a face filter tile. bind fetches each one with
 * ViewCompat.requireViewById and passes them, with the root, to the constructor, so a binding from
 * bind never holds a missing view. The public constructor can also take views found some other
 * way.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of item_marketplace_facefilter: one face filter tile of the marketplace grid.
 */
public final class ItemMarketplaceFacefilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, separate from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout itemFilter;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView txtFilterName;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtPrice;

  /**
   * Stores each argument unchanged; bind is the usual caller.
   */
  public ItemMarketplaceFacefilterBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemFilter, @NonNull ImageView imgAvatar, @NonNull TextView txtFilterName, @NonNull TextView txtStatus, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.itemFilter = itemFilter;
    this.imgAvatar = imgAvatar;
    this.txtFilterName = txtFilterName;
    this.txtStatus = txtStatus;
    this.txtPrice = txtPrice;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each bound view by its id; a missing view throws IllegalArgumentException.
   */
  @NonNull
  public static ItemMarketplaceFacefilterBinding bind(@NonNull View rootView) {
    // requireViewById searches rootView and its descendants. Lookups run in field order, so if
    // both item_filter and img_avatar are absent, item_filter is the id reported.
    ConstraintLayout itemFilter = ViewCompat.requireViewById(rootView, R.id.item_filter);
    ImageView imgAvatar = ViewCompat.requireViewById(rootView, R.id.img_avatar);
    TextView txtFilterName = ViewCompat.requireViewById(rootView, R.id.txt_filter_name);
    TextView txtStatus = ViewCompat.requireViewById(rootView, R.id.txt_status);
    TextView txtPrice = ViewCompat.requireViewById(rootView, R.id.txt_price);
    // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException once all
    // five lookups have passed.
    return new ItemMarketplaceFacefilterBinding((ConstraintLayout) rootView, itemFilter, imgAvatar, txtFilterName, txtStatus, txtPrice);
  }
}
