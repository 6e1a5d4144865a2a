/*
 * Binds a RelativeLayout row of three text views and an icon, with the caller choosing
 * layoutVariant. getRoot returns firstLayout, the root, for every variant value, so the variant
 * only labels the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeRowBinding2 implements ViewBinding {

  public final ImageView icon;
  public final TextView firstText;
  public final RelativeLayout firstLayout;
  public final TextView secondText;
  public final RelativeLayout secondLayout;
  public final TextView thirdText;

  // Tells which layout built this binding.
  public final int layoutVariant;

  public RelativeRowBinding2(RelativeLayout rootView, RelativeLayout rowLayout,
      TextView firstText, TextView secondText, TextView thirdText, ImageView icon,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.firstLayout = rootView;
    // secondLayout holds the inner row layout, not the root; the root lives in firstLayout.
    this.secondLayout = rowLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.icon = icon;
  }

  @Override
  public View getRoot() {
    switch (layoutVariant) {
      case 0:
      default:
        return firstLayout;
      case 1:
        return firstLayout;
    }
  }
}
