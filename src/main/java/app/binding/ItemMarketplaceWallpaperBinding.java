/*
 * Gives typed access to the five child views of a wallpaper tile. bind fetches each one with
 * ViewCompat.requireViewById and passes them, with the root, to the constructor, so a binding from
 * bind has no missing view. The public constructor also lets a caller supply views it found
 * itself.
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
 * View binding of item_marketplace_wallpaper: one wallpaper tile of the marketplace grid.
 */
public final class ItemMarketplaceWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, separate from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout itemWallpaper;

  @NonNull
  public final ImageView wallpaperImage;

  @NonNull
  public final TextView txtWallpaperName;

  @NonNull
  public final TextView txtWallpaperStatus;

  @NonNull
  public final TextView txtWallpaperPrice;

  /**
   * Stores each argument unchanged; bind is the usual caller.
   */
  public ItemMarketplaceWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemWallpaper, @NonNull ImageView wallpaperImage, @NonNull TextView txtWallpaperName, @NonNull TextView txtWallpaperStatus, @NonNull TextView txtWallpaperPrice) {
    this.rootView = rootView;
    this.itemWallpaper = itemWallpaper;
    this.wallpaperImage = wallpaperImage;
    this.txtWallpaperName = txtWallpaperName;
    this.txtWallpaperStatus = txtWallpaperStatus;
    this.txtWallpaperPrice = txtWallpaperPrice;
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
  public static ItemMarketplaceWallpaperBinding bind(@NonNull View rootView) {
    // requireViewById searches rootView and its descendants. The lookups stop at the first absent
    // id; for example, with both item_wallpaper and wallpaper_image absent, only item_wallpaper is
    // reported.
    ConstraintLayout itemWallpaper = ViewCompat.requireViewById(rootView, R.id.item_wallpaper);
    ImageView wallpaperImage = ViewCompat.requireViewById(rootView, R.id.wallpaper_image);
    TextView txtWallpaperName = ViewCompat.requireViewById(rootView, R.id.txt_wallpaper_name);
    TextView txtWallpaperStatus = ViewCompat.requireViewById(rootView, R.id.txt_wallpaper_status);
    TextView txtWallpaperPrice = ViewCompat.requireViewById(rootView, R.id.txt_wallpaper_price);
    // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException, which
    // happens only after all five lookups succeed.
    return new ItemMarketplaceWallpaperBinding((ConstraintLayout) rootView, itemWallpaper, wallpaperImage, txtWallpaperName, txtWallpaperStatus, txtWallpaperPrice);
  }
}
