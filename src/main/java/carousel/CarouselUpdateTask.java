/*
 * Runnable that updates a carousel in one of two ways, picked by the mode given at construction.
 * Mode 0 scales every visible child by how far its centre is from the carousel's centre. Any other
 * mode reapplies the carousel's centre padding. The same class can therefore be posted for either
 * job without separate task types.
 */
package carousel;

import android.view.View;

import com.telvero.android.ui_components.carousel.CarouselRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselUpdateTask implements Runnable {
    public final int mode;
    public final CarouselRecyclerView recyclerView;

    public CarouselUpdateTask(CarouselRecyclerView carouselRecyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = carouselRecyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects scaling, so any other int, negative ones included, falls through to the
        // padding branch.
        switch (this.mode) {
            case 0:
                CarouselRecyclerView carouselRecyclerView = this.recyclerView;
                Intrinsics.checkNotNullParameter(carouselRecyclerView, "this$0");
                // Only children that are currently attached get scaled, so views that scroll in
                // later keep their old scale until this runs again.
                for (int i = 0; i < carouselRecyclerView.getChildCount(); i++) {
                    View childAt = carouselRecyclerView.getChildAt(i);
                    // Scale each child by a Gaussian of its distance from the carousel's centre
                    double right = ((childAt.getRight() + childAt.getLeft()) / 2) - ((carouselRecyclerView.getRight() + carouselRecyclerView.getLeft()) / 2);
                    // The scale is 0.5 * e^(-d²/(2*150²)) + 0.5. At d = 0 this gives 1.0. At d =
                    // 150 px it gives 0.5 * 0.607 + 0.5 ≈ 0.80. Far from the centre it approaches
                    // but never drops below 0.5. Both centres are halved with integer division
                    // first, so d is a whole number.
                    float pow = (float) ((0.5f * Math.pow(2.718281828459045d, (-Math.pow(right, 2.0d)) / (Math.pow(150.0d, 2.0d) * 2.0d))) + 0.5f);
                    childAt.setScaleX(pow);
                    childAt.setScaleY(pow);
                }
                return;
            default:
                CarouselRecyclerView carouselRecyclerView2 = this.recyclerView;
                Intrinsics.checkNotNullParameter(carouselRecyclerView2, "this$0");
                CarouselRecyclerView.applyCenterPadding(carouselRecyclerView2);
                return;
        }
    }
}
