/*
 * Holds the views of a layout whose root is a RelativeLayout containing a WebView and a Lottie
 * animation view, and exposes that root through the ViewBinding contract.
 */
package app.webview.holders;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class WebViewLayoutBinding implements ViewBinding {
    public final LottieAnimationView animationView;

    public final RelativeLayout root;

    public final WebView webView;

    public WebViewLayoutBinding(RelativeLayout relativeLayout, WebView webView, LottieAnimationView lottieAnimationView) {
        this.root = relativeLayout;
        this.webView = webView;
        this.animationView = lottieAnimationView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
