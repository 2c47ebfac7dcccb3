/*
 * Provides one RetrofitHelper and the six feature web clients built on it, all as singletons.
 * Every client receives that same helper, so whatever it configures applies to all network calls
 * made through these clients.
 */
package ru.talvonor.brickcrm.dagger

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient
import ru.talvonor.brickcrm.data.web.files.FilesWebClient
import ru.talvonor.brickcrm.data.web.hints.HintsWebClient
import ru.talvonor.brickcrm.data.web.orders.OrdersWebClient
import ru.talvonor.brickcrm.data.web.profile.ProfileWebClient

@Module
class WebModule {

    /**
     * RetrofitHelper depends on ProfileManager and LogOutHandler from ManagersModule, while
     * AuthWebClient built here is a dependency of managers there; Dagger can resolve this because
     * neither chain leads back to itself.
     */
    @Provides
    @Singleton
    fun provideRetrofitHelper(context: Context,
                              profileManager: ProfileManager,
                              logOutHandler: LogOutHandler): RetrofitHelper =
            RetrofitHelper(context, profileManager, logOutHandler)

    @Provides
    @Singleton
    fun provideAuthWebClient(retrofitHelper: RetrofitHelper): AuthWebClient =
            AuthWebClient(retrofitHelper)

    @Provides
    @Singleton
    fun provideFeedWebClient(retrofitHelper: RetrofitHelper): FeedWebClient =
            FeedWebClient(retrofitHelper)

    @Provides
    @Singleton
    fun provideFilesWebClient(retrofitHelper: RetrofitHelper): FilesWebClient =
            FilesWebClient(retrofitHelper)

    @Provides
    @Singleton
    fun provideOrdersWebClient(retrofitHelper: RetrofitHelper): OrdersWebClient =
            OrdersWebClient(retrofitHelper)

    @Provides
    @Singleton
    fun provideProfileWebClient(retrofitHelper: RetrofitHelper): ProfileWebClient =
            ProfileWebClient(retrofitHelper)

    /**
     * HintsWebClient is consumed by HintsRepo in RepoModule.
     */
    @Provides
    @Singleton
    fun provideHintsWebClient(retrofitHelper: RetrofitHelper): HintsWebClient =
            HintsWebClient(retrofitHelper)
}
