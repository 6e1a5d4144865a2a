package bugfender.core;

/**
 * Creates the logger's data store if it does not exist yet.
 */
public final class StoreInitTask implements Runnable {

    public final Logger2 owner;

    public StoreInitTask(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Logger2 owner = this.owner;
        // Existing store is kept; only the first run creates one.
        if (owner.store == null) {
            // The cast holds because Logger2 only receives an HttpTransportImpl.
            StoreFactory<String> storeFactory = ((HttpTransportImpl) owner.transport).storeFactory;
            owner.store = new DataStore(storeFactory);
        }
    }
}
