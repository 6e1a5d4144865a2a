/*
 * Keeps one shared instance holding a String-keyed BoundedCache of CachedItem values, constructed
 * with 20.
 */
package app.text.path;

import app.cache.BoundedCache;
import app.model.CachedItem;

public final class GlyphCache {
    public static final GlyphCache INSTANCE = new GlyphCache();
    public final BoundedCache<String, CachedItem> entries = new BoundedCache(20);

    public GlyphCache() {
    }
}
