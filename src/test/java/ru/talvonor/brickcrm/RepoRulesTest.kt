/*
 * Tests the data layer directly, without screens. It covers the size-limited cache group,
 * BaseRepo.load's cache and forced-load rules, LogOutHandler clearing repo caches, sign-in failing
 * when init fails, the web clients' error messages, AttachmentLoader's status changes and
 * AttachmentsStorage leaving no partial file. The recorded listener events and the loader-call
 * counter are what tell a cache hit from a real load.
 */
package ru.talvonor.brickcrm

import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talvonor.brickcrm.data.managers.AuthManager
import ru.talvonor.brickcrm.data.managers.InitManager
import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.repo.BaseRepo
import ru.talvonor.brickcrm.data.repo.CachingRepo
import ru.talvonor.brickcrm.data.repo.FeedRepo
import ru.talvonor.brickcrm.data.repo.attachments.AttachmentLoader
import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage
import ru.talvonor.brickcrm.data.web.ApiParams
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient
import ru.talvonor.brickcrm.data.web.base.BaseWebClient
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient
import ru.talvonor.brickcrm.data.web.files.FilesWebClient
import ru.talvonor.brickcrm.model.Attachment
import ru.talvonor.brickcrm.model.Balance
import ru.talvonor.brickcrm.utils.DataLoadingListener

/** The data layer's rules: caches, loading, sign-in and sign-out, web errors, attachments, files. */
@RunWith(RobolectricTestRunner::class)
class RepoRulesTest : AppTest() {

    /**
     * Records each callback as a string in the order it arrives, so a test can compare whole event
     * sequences.
     */
    private class Recorder<T> : DataLoadingListener<T> {
        val events = mutableListOf<String>()
        override fun onLoading() { events += "loading" }
        override fun onLoaded(data: T) { events += "loaded $data" }
        override fun onError(ex: Throwable) { events += "error ${ex.message}" }
    }

    /**
     * A minimal BaseRepo with one cache. calls counts how often the loading lambda really ran,
     * which separates cache hits from loads.
     */
    private class TestRepo : BaseRepo() {
        val cache = createCache<String?>()
        var calls = 0
        /**
         * Returns what load returns: null when the value is served from cache, and a Disposable
         * when a load starts.
         */
        fun get(force: Boolean, listener: DataLoadingListener<String?>, value: () -> String?): Disposable? =
                load(force, cache, listener) { calls++; value() }
    }


    @Test
    fun cacheGroupEvictsOldestPastLimit() {
        // The limit of 2 means creating a third key pushes one entry out.
        val group = CachingRepo.CacheGroup<String, Int>(2)
        group["a"].cache(1)
        group["b"].cache(2)
        // Only reads "a"; reading does not protect it from eviction.
        group["a"]
        group["c"].cache(3)
        assertEquals(2, group["b"].cachedData)
        // "a" was created first, so it went, though it was read last
        assertFalse(group["a"].hasCache)
        group.clear()
        // After clear, a lookup gives a fresh entry with no cached data.
        assertNull(group["c"].cachedData)
    }

    @Test
    fun baseRepoLoadRules() {
        val repo = TestRepo()
        val first = Recorder<String?>()
        // The first load runs asynchronously and reports loading, then the value.
        repo.get(false, first) { "x" }
        waitUntil("first load") { first.events.size == 2 }
        assertEquals(listOf("loading", "loaded x"), first.events)

        val hit = Recorder<String?>()
        // On a cache hit nothing is returned, the listener still gets both events at once, and the
        // lambda does not run.
        assertNull(repo.get(false, hit) { "y" })
        assertEquals(listOf("loading", "loaded x"), hit.events)
        assertEquals(1, repo.calls)

        val forced = Recorder<String?>()
        // force skips the cache and stores the null result.
        repo.get(true, forced) { null }
        waitUntil("forced load") { forced.events.size == 2 }
        assertEquals("loaded null", forced.events[1])
        // a cached null is a miss
        val afterNull = Recorder<String?>()
        // The null stored before counts as a miss, so a load starts. The lambda throws, the
        // error's message reaches the listener, and calls reaches 3.
        assertNotNull(repo.get(false, afterNull) { throw IOException("down") })
        waitUntil("error") { afterNull.events.size == 2 }
        assertEquals("error down", afterNull.events[1])
        assertEquals(3, repo.calls)
    }

    @Test
    fun logOutClearsRegisteredCaches() {
        saveSession("token-partner", ru.talvonor.brickcrm.model.UserProfile(1, "Иван"))
        val profile = profileManager
        val handler = LogOutHandler(app, profile)
        val repo = FeedRepo(FeedWebClient(retrofit(profile)), handler)
        val loaded = Recorder<Balance>()
        repo.loadBalance(false, loaded)
        waitUntil("balance") { loaded.events.size == 2 }
        // The second unforced load is served from cache, hence the null return.
        assertNull(repo.loadBalance(false, Recorder()))
        // Log out clears the profile's user and the repo's cache, so the next load starts over.
        handler.onLogOut()
        assertNull(profile.user)
        assertNotNull(repo.loadBalance(false, Recorder()))
    }

    @Test
    fun signInFailsWhenInitFails() {
        val profile = profileManager
        val handler = LogOutHandler(app, profile)
        val authClient = AuthWebClient(retrofit(profile))
        // The property is set after the first client was built, so only the second client points
        // at the closed port.
        System.setProperty(ApiParams.ENDPOINT_PROPERTY, "http://127.0.0.1:1/")
        val unreachable = AuthWebClient(retrofit(profile))
        val result = Recorder<Unit>()
        // Sign-in goes through the working client, while init uses the unreachable one.
        AuthManager(handler, authClient, profile, InitManager(profile, unreachable)).logIn("partner@example.com", "partner1", result)
        waitUntil("sign-in result") { result.events.size == 2 }
        // The error the listener gets is init's failure message, not a sign-in error.
        assertEquals("error Ошибка инициализации приложения", result.events[1])
        // the failed init wipes what the sign-in stored
        assertNull(profile.user)
    }

    @Test
    fun webClientErrors() {
        saveSession("token-partner", ru.talvonor.brickcrm.model.UserProfile(1, "Иван"))
        val files = FilesWebClient(retrofit())
        // Asking for a file the backend does not have fails with "file not found".
        val missing = runCatching { files.loadAttachmentFile(Attachment(1, "a", "no/such.txt")) }.exceptionOrNull()
        assertEquals("file not found", missing?.message)
        // a server that answers nothing the app knows: no envelope at all
        System.setProperty(ApiParams.ENDPOINT_PROPERTY, backend.url + "nothing/")
        val feed = FeedWebClient(retrofit())
        // A response without the envelope fails with UNKNOWN_RESPONSE as its message.
        assertEquals(BaseWebClient.UNKNOWN_RESPONSE, runCatching { feed.loadBalance() }.exceptionOrNull()?.message)
    }

    @Test
    fun attachmentLoaderStates() {
        var stored: String? = null
        var fail = true
        // A fake loader: it throws while fail is true, and otherwise stores and returns a path.
        // check returns the stored path and delete clears it.
        val loader = AttachmentLoader(Attachment(1, "a", "a"), object : AttachmentLoader.Loader {
            override fun load(): String = if (fail) throw IOException("down") else "/file".also { stored = it }
            override fun check(): String? = stored
            override fun delete(): Boolean { stored = null; return true }
        })
        assertEquals(AttachmentLoader.Status.EMPTY, loader.status)
        loader.load()
        // The status turns to LOADING at once, before the background load finishes.
        assertEquals(AttachmentLoader.Status.LOADING, loader.status)
        loader.check()
        // A check during a load leaves the status at LOADING.
        assertEquals(AttachmentLoader.Status.LOADING, loader.status)
        // A failed load returns the status to EMPTY.
        waitUntil("failed load") { loader.status == AttachmentLoader.Status.EMPTY }
        fail = false
        loader.load()
        waitUntil("load") { loader.status == AttachmentLoader.Status.READY }
        assertEquals("/file", loader.filePath)
        loader.delete()
        // Delete takes effect at once and clears the file path.
        assertEquals(AttachmentLoader.Status.EMPTY, loader.status)
        assertNull(loader.filePath)
    }

    @Test
    fun failedSaveLeavesNoPartialFile() {
        val storage = AttachmentsStorage(app)
        val attachment = Attachment(9, "report.txt", "r")
        val broken = object : InputStream() {
            var sent = 0
            // Hands out ten bytes and then throws, like a connection that breaks partway.
            override fun read(): Int = if (sent++ < 10) 'x'.code else throw IOException("connection lost")
        }
        assertEquals("connection lost", runCatching { storage.save(attachment, broken) }.exceptionOrNull()?.message)
        // After the failure there is no stored file, and the temporary file under external/tmp,
        // named by id and file name, is gone as well.
        assertNull(storage.getFilePath(attachment))
        assertFalse(File(app.getExternalFilesDir(null), "external/tmp/9-report.txt").exists())
        // A save from a complete stream afterwards works for the same attachment.
        storage.save(attachment, "whole".byteInputStream())
        assertEquals("whole", File(storage.getFilePath(attachment)!!).readText())
        // deleteFile reports true when the file existed.
        assertTrue(storage.deleteFile(attachment))
    }
}
