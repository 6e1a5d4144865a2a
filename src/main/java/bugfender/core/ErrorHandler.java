/*
 * Applies the outcome of a remote configuration fetch to a Logger2. A result becomes the logger's
 * config, a fatal error shuts down its executors, and any other error keeps an existing config or
 * installs the default.
 */
package bugfender.core;

import java.util.concurrent.ThreadPoolExecutor;

public final class ErrorHandler implements ResultCallback {
    public final Logger2 logger;

    public ErrorHandler(Logger2 logger) {
        this.logger = logger;
    }

    @Override
    public final void onResult(Object result) {
        RemoteConfig remoteConfig = (RemoteConfig) result;
        Logger2 logger = this.logger;
        boolean enabled;
        boolean verbose;
        int maxEntries;
        // A null result yields a disabled config with verbose off and zero max entries.
        if (remoteConfig == null) {
            enabled = false;
            verbose = false;
            maxEntries = 0;
        } else {
            enabled = remoteConfig.enabled;
            maxEntries = remoteConfig.maxEntries;
            verbose = remoteConfig.verbose;
        }

        logger.config = new RemoteConfig(enabled, verbose, maxEntries);
    }

    @Override
    public final void onError(Throwable error) {
        // Fatal errors stop the send pool if one exists, then the I/O pool and the scheduler; no
        // config is set in that case.
        if (error instanceof FatalError) {
            Logger2 logger = this.logger;
            ThreadPoolExecutor executor = logger.logSender.executor;
            if (executor != null) {
                executor.shutdown();
            }

            logger.ioExecutor.shutdown();
            logger.scheduler.shutdown();
            return;
        }
        if (this.logger.config == null) {
            this.logger.config = RemoteConfig.DEFAULT;
        }
    }
}
