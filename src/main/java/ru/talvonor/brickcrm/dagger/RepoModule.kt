/*
 * Provides the data repositories as singletons, each built around a web client from WebModule. The
 * orders, feed and hints repositories take the shared LogOutHandler beside their client;
 * AttachmentRepo combines AttachmentsStorage with FilesWebClient, and ProfileRepo combines
 * ProfileManager, ProfileWebClient and FilesStorage.
 */
package ru.talvonor.brickcrm.dagger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.repo.FeedRepo
import ru.talvonor.brickcrm.data.repo.HintsRepo
import ru.talvonor.brickcrm.data.repo.OrdersRepo
import ru.talvonor.brickcrm.data.repo.ProfileRepo
import ru.talvonor.brickcrm.data.repo.attachments.AttachmentRepo
import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage
import ru.talvonor.brickcrm.data.storage.files.FilesStorage
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient
import ru.talvonor.brickcrm.data.web.files.FilesWebClient
import ru.talvonor.brickcrm.data.web.hints.HintsWebClient
import ru.talvonor.brickcrm.data.web.orders.OrdersWebClient
import ru.talvonor.brickcrm.data.web.profile.ProfileWebClient

@Module
class RepoModule {

    @Provides
    @Singleton
    fun provideOrdersRepo(ordersWebClient: OrdersWebClient, logOutHandler: LogOutHandler): OrdersRepo =
            OrdersRepo(ordersWebClient, logOutHandler)

    @Provides
    @Singleton
    fun provideFeedRepo(feedWebClient: FeedWebClient, logOutHandler: LogOutHandler): FeedRepo =
            FeedRepo(feedWebClient, logOutHandler)

    /**
     * AttachmentRepo is one of two repositories here without LogOutHandler; it pairs
     * AttachmentsStorage from StorageModule with the files web client.
     */
    @Provides
    @Singleton
    fun provideAttachmentRepo(attachmentsStorage: AttachmentsStorage,
                              filesWebClient: FilesWebClient): AttachmentRepo =
            AttachmentRepo(attachmentsStorage, filesWebClient)

    @Provides
    @Singleton
    fun provideHintsRepo(hintsWebClient: HintsWebClient,
                         logOutHandler: LogOutHandler): HintsRepo =
            HintsRepo(hintsWebClient, logOutHandler)

    /**
     * ProfileRepo takes ProfileManager from ManagersModule, the same instance the presenters and
     * RetrofitHelper receive.
     */
    @Provides
    @Singleton
    fun provideProfileRepo(profileManager: ProfileManager,
                           profileWebClient: ProfileWebClient,
                           filesStorage: FilesStorage): ProfileRepo =
            ProfileRepo(profileManager, profileWebClient, filesStorage)
}
