/*
 * Routes clicks on DummyComposerView controls. Kind 0 hands the view to its static sticker-button
 * handler. Any other kind runs the view's unlockComposerViewClickCallback, if one is set.
 */
package conversations.dummy;

import android.view.View;

import com.telvero.android.conversations.dummy.DummyComposerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerSendClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int kind;
    public final DummyComposerView composer;

    public ComposerSendClickListener(DummyComposerView dummyComposerView, int kind) {
        this.kind = kind;
        this.composer = dummyComposerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DummyComposerView.onStickerButtonClick(this.composer);
                return;
            default:
                DummyComposerView dummyComposerView = this.composer;
                int tagUnused = DummyComposerView.TAG_UNUSED;
                // Throws if the stored view is null, before the callback is read.
                Intrinsics.checkNotNullParameter(dummyComposerView, "this$0");
                // The callback is read from the view on every click, so replacing or clearing it
                // takes effect on the next click. A null callback makes the click do nothing.
                Function0<Unit> unlockComposerViewClickCallback = dummyComposerView.unlockComposerViewClickCallback;
                if (unlockComposerViewClickCallback != null) {
                    unlockComposerViewClickCallback.invoke();
                    return;
                }
                return;
        }
    }
}
