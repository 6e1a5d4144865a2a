/*
 * Holds direct references to the views of one marketplace game tile, so callers can set its image,
 * title, status and price without searching the view tree again. The static bind looks up each
 * child by id under an inflated root and passes them, with the root, to the constructor; getRoot
 * hands that root back for attaching to a parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of item_marketplace_game: one game tile of the marketplace grid.
 */
public final class MarketplaceGameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemGame;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView txtGameTitle;

  @NonNull
  public final TextView txtGameStatus;

  @NonNull
  public final TextView txtGamePrice;

  public MarketplaceGameItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemGame, @NonNull ImageView gameImage, @NonNull TextView txtGameTitle, @NonNull TextView txtGameStatus, @NonNull TextView txtGamePrice) {
    this.rootView = rootView;
    this.itemGame = itemGame;
    this.gameImage = gameImage;
    this.txtGameTitle = txtGameTitle;
    this.txtGameStatus = txtGameStatus;
    this.txtGamePrice = txtGamePrice;
  }

  /**
   * Returns the inflated root, not itemGame; the two are the same view only if item_game is the
   * root's own id.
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
  public static MarketplaceGameItemBinding bind(@NonNull View rootView) {
    ConstraintLayout itemGame = ViewCompat.requireViewById(rootView, R.id.item_game);
    ImageView gameImage = ViewCompat.requireViewById(rootView, R.id.game_image);
    TextView txtGameTitle = ViewCompat.requireViewById(rootView, R.id.txt_game_title);
    TextView txtGameStatus = ViewCompat.requireViewById(rootView, R.id.txt_game_status);
    TextView txtGamePrice = ViewCompat.requireViewById(rootView, R.id.txt_game_price);
    // The cast runs after every lookup succeeds, so a root that is not a ConstraintLayout fails
    // with ClassCastException only then.
    return new MarketplaceGameItemBinding((ConstraintLayout) rootView, itemGame, gameImage, txtGameTitle, txtGameStatus, txtGamePrice);
  }
}
