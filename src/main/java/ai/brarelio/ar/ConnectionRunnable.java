/*
 * Holds a kind selector, three operands and a callback so one Runnable type can run either of two
 * deferred jobs: a forward to a static method of BrareLio, or a connection attempt through a
 * ConnectionHelper that checks the active network first. The fields are cast back to their
 * expected types only inside run(), so callers must pass objects that match the kind they choose,
 * or run() fails with a ClassCastException.
 */
package ai.brarelio.ar;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import eb.SettingsViewModel;

import jb.ConnectionHelper;
import jb.RetryRunnable;

import lb.ConnectionException;

import app.callbacks2.SwitchingCallback;

public final class ConnectionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int count;
    public final Object callback;

    public ConnectionRunnable(Object obj1, Object obj2, int count, Object callback, int kind) {
        this.kind = kind;
        this.first = obj1;
        this.second = obj2;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // kind 0 forwards to BrareLio, any other value runs a connection attempt
        switch (kind) {
            case 0:
                BrareLio.c((BrareLio) this.first, (String) this.second, this.count, (byte[]) this.callback);
                return;
            default:
                ConnectionHelper helper = (ConnectionHelper) this.first;
                SettingsViewModel model = (SettingsViewModel) this.second;
                int n = this.count;
                Runnable runnable = (Runnable) this.callback;
                helper.getClass();
                try {
                    // Posted before connectivity is checked, so the helper's callback is queued
                    // whether the attempt connects, is deferred or fails.
                    helper.queue.post(new SwitchingCallback(17, helper.callback));
                    ConnectivityManager connectivityManager = (ConnectivityManager) helper.context.getSystemService("connectivity");
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    boolean connected = networkInfo != null && networkInfo.isConnected();
                    if (connected) {
                        helper.connect(model, n);
                    } else {
                        // With no connected network the same model and count are posted as a
                        // RetryRunnable instead of connecting now.
                        helper.queue.post(new RetryRunnable(helper, model, n));
                    }
                } catch (ConnectionException exception) {
                    // A ConnectionException retries with the count raised by one, e.g. a failure
                    // at count 2 hands 3 to the error handler.
                    helper.errorHandler.retry(model, n + 1);
                } finally {
                    // Runs in finally, so the completion runnable fires after a connect, a
                    // deferral or a caught failure alike.
                    runnable.run();
                }
        }
    }
}
