/*
 * Binds two StickersView instances: the outer one is the root that getRoot returns, and the inner
 * one is kept in stickersSecond.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.conversations.widgets.composer.stickers.StickersView;

public final class StickersBinding implements ViewBinding {

  public final StickersView stickersFirst;
  public final StickersView stickersSecond;

  public StickersBinding(StickersView rootView, StickersView stickersRecyclerView) {
    this.stickersFirst = rootView;
    this.stickersSecond = stickersRecyclerView;
  }

  @Override
  public View getRoot() {
    return stickersFirst;
  }
}
