package app.media.release;

/**
 * An object to be released after use.
 */
public interface Releasable {
    
    /**
     * Called when the owner is done with the object, so it can free what it holds.
     */
    void release();
}
