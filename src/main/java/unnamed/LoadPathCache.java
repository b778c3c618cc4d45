/*
 * Caches Glide LoadPath objects keyed by the triple of data, resource and transcode classes.
 * Lookups reuse one MultiClassKey held in an AtomicReference, so get does not allocate a key on
 * each call, while put always stores a fresh key. A null path is stored as a shared empty
 * sentinel. This lets callers tell "known to have no path" (isEmptyPath) from "not cached yet"
 * (get returns null). All map access is synchronized on the map.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache
{

    private static final LoadPath<?, ?, ?> emptyPath;
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    /**
     * Holds at most one spare key. getAndSet(null) hands it to a single caller at a time, and a
     * thread that finds it empty builds its own.
     */
    private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

    public LoadPathCache()
    {
    }

    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass)
    {
        MultiClassKey multikey;
        multikey = keyHolder.getAndSet(null);
        if (multikey == null)
        {
            multikey = new MultiClassKey();
        }
        multikey.set(dataClass, resourceClass, transcodeClass);
        return multikey;
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path)
    {
        return emptyPath.equals(path);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
            Class<TResource> resourceClass, Class<Transcode> transcodeClass)
    {
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        LoadPath<?, ?, ?> path;
        synchronized (cache)
        {
            path = cache.get(key);
        }
        // hand the key back for reuse by the next lookup
        keyHolder.set(key);
        return (LoadPath<Data, TResource, Transcode>) path;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable LoadPath<?, ?, ?> path)
    {
        synchronized (cache)
        {
            // A new key is needed here because the lookup key is mutated and reused, which would
            // corrupt a stored entry.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? emptyPath : path);
        }
    }

    static
    {
        // Sentinel path over Object classes with one decode path that has no decoders.
        emptyPath = new LoadPath(Object.class, Object.class, Object.class,
                Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
                        Collections.emptyList(), new UnitTranscoder(), null)),
                null);
    }
}
