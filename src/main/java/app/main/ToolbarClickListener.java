package app.main;

import android.view.View;

import app.coroutine.CoroutineUtils;

import com.telvero.android.MainActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ToolbarClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 launches a retry in the view model scope. Any other kind resets the screen to the
        // view model's default screen.
        switch (kind) {
            case 0:
                {
                    MainViewModel viewModel = activity.getMainViewModel();
                    androidx.emoji2.text.i_2.E(CoroutineUtils.viewModelScope(viewModel), null, 0,
                            new RetryCoroutine(viewModel, null), 3);
                    return;
                }
            default:
                {
                    MainViewModel viewModel = activity.getMainViewModel();
                    // This assigns the value synchronously, so it must run on the main thread.
                    viewModel.screen.setValue(viewModel.defaultScreen);
                    return;
                }
        }
    }
}
