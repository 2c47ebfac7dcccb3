/*
 * Repository for city and organisation text hints. The result for each query string is cached in a
 * group holding up to 20 texts per hint kind.
 */
package ru.talvonor.brickcrm.data.repo

import io.reactivex.disposables.Disposable
import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.web.hints.HintsWebClient
import ru.talvonor.brickcrm.utils.DataLoadingListener

class HintsRepo(private val hintsWebClient: HintsWebClient, logOutHandler: LogOutHandler) : BaseRepo() {

    init {
        logOutHandler.registerCachingRepo(this)
    }

    private val citiesCache = createCacheGroup<String, List<String>>(20)
    private val orgCache = createCacheGroup<String, List<String>>(20)

    fun loadCityHints(text: String, listener: DataLoadingListener<List<String>>): Disposable? {
        // Never forced, so a text already answered is served from its cache. Indexing the group
        // creates the entry, possibly evicting the oldest text, even if the load then fails.
        return load(false, citiesCache[text], listener, { hintsWebClient.loadCityHints(text) })
    }

    fun loadOrgHints(text: String, listener: DataLoadingListener<List<String>>): Disposable? {
        return load(false, orgCache[text], listener, { hintsWebClient.loadOrgHints(text) })
    }
}
