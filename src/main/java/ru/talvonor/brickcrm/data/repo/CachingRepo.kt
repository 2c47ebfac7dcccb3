/*
 * Defines the contract for a repository whose caches can be cleared, and two cache types: a
 * single-value holder and a keyed group of such holders limited by count. CacheGroup hands out one
 * Cache per key, creating it on first access and evicting the oldest-created keys when the group
 * is full.
 */
package ru.talvonor.brickcrm.data.repo

import ru.talvonor.brickcrm.utils.extensions.logD

interface CachingRepo {

    fun clearCache()

    class Cache<T> {

        var hasCache = false
            private set

        var cachedData: T? = null
            private set

        fun cache(dataToCache: T?) {
            hasCache = true
            cachedData = dataToCache
        }

        fun clear() {
            hasCache = false
            cachedData = null
        }

        // Rewrites the cached value in place; does nothing when nothing was cached or the cached
        // value is null.
        fun onCache(operation: (T) -> T) {
            if (!hasCache) return

            cachedData?.let { cache(operation(it)) }
        }
    }

    class CacheGroup<K, T>(limit: Int) {

        /**
         * Limits below 1 become 1.
         */
        private val cacheLimit = Math.max(limit, 1)
        private val cacheMap: MutableMap<K, Cache<T>> = mutableMapOf()
        private val cacheQueue: MutableList<K> = mutableListOf()

        operator fun get(key: K): Cache<T> {
            var cache: Cache<T>? = cacheMap[key]

            if (cache == null) {
                logD("Creating cache. key=$key")

                cache = Cache()

                clearOld()

                // The newest key sits at index 0, so the tail holds the oldest; reading an
                // existing key does not reorder the queue.
                cacheQueue.add(0, key)

                cacheMap[key] = cache
            }

            return cache
        }

        private fun clearOld() {
            logD("Clearing old caches")

            val currentSize = cacheQueue.size

            if (currentSize < cacheLimit) return

            // Trims to limit-1 entries before the new key is added. For example, with limit 20 and
            // 20 keys, only index 19, the oldest, is removed.
            for (i in currentSize downTo cacheLimit) {
                val oldKey = cacheQueue.removeAt(i - 1)

                cacheMap.remove(oldKey)?.clear()

                logD("Cache cleared. key=$oldKey")
            }
        }

        fun clear() {
            // Empties each cache but keeps its key in the map and the queue.
            for ((_, cache) in cacheMap) cache.clear()
        }
    }
}
