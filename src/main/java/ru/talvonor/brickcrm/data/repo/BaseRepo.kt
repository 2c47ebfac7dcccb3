/*
 * Base for repositories that serve data either from an in-memory cache or from a loading function,
 * reporting progress through a listener. Caches made with the two factory methods are recorded in
 * lists, so clearCache can empty all of them. Subclasses create their caches as fields and then
 * call load with one of them.
 */
package ru.talvonor.brickcrm.data.repo

import io.reactivex.disposables.Disposable
import ru.talvonor.brickcrm.data.repo.CachingRepo.Cache
import ru.talvonor.brickcrm.data.repo.CachingRepo.CacheGroup
import ru.talvonor.brickcrm.utils.DataLoadingListener
import ru.talvonor.brickcrm.utils.extensions.rxSingle

abstract class BaseRepo : CachingRepo {

    private val caches: MutableList<CachingRepo.Cache<*>> = mutableListOf()
    private val cacheGroups: MutableList<CachingRepo.CacheGroup<*, *>> = mutableListOf()

    /**
     * Registers the new cache so clearCache reaches it; a Cache built directly with its
     * constructor is not cleared here.
     */
    protected fun <T> createCache(): Cache<T> {
        val cache = Cache<T>()
        caches.add(cache)
        return cache
    }

    protected fun <K, T> createCacheGroup(limit: Int): CacheGroup<K, T> {
        val cacheGroup = CacheGroup<K, T>(limit)
        cacheGroups.add(cacheGroup)
        return cacheGroup
    }

    override fun clearCache() {
        for (cache in caches) cache.clear()

        for (cacheGroup in cacheGroups) cacheGroup.clear()
    }

    /**
     * Calls onLoading first. It then either answers at once from the cache and returns null, or
     * runs load through rxSingle. In that case the result is stored in the cache, if there is one,
     * before onLoaded, and errors go to onError without touching the cache.
     */
    protected fun <T> load(forceUpdate: Boolean,
                           cache: Cache<T>?,
                           listener: DataLoadingListener<T>,
                           load: () -> T): Disposable? {
        listener.onLoading()

        var disposable: Disposable? = null
        val cachedData: T? = cache?.cachedData

        // A cached null counts as having no cache, so it starts a new load.
        if (forceUpdate || cachedData == null) {
            disposable = rxSingle({load()}, {
                cache?.cache(it)
                listener.onLoaded(it)
            }, {listener.onError(it)})
        } else {
            listener.onLoaded(cachedData)
        }

        return disposable
    }

    /**
     * Uncached variant: it always loads and stores nothing.
     */
    protected fun <T> load(listener: DataLoadingListener<T>, onLoad: () -> T): Disposable? {
        return load(true, null, listener, onLoad)
    }
}
