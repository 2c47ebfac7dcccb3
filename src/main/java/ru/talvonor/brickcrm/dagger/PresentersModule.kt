/*
 * Creates the MVP presenters for each screen from the singleton managers and repositories. None of
 * these providers is scoped, so each request, such as every inject call on a fragment, builds a
 * fresh presenter, while the managers and repos passed in stay the shared singleton instances.
 */
package ru.talvonor.brickcrm.dagger

import dagger.Module
import dagger.Provides

import ru.talvonor.brickcrm.data.managers.AuthManager
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.repo.FeedRepo
import ru.talvonor.brickcrm.data.repo.OrdersRepo
import ru.talvonor.brickcrm.data.repo.ProfileRepo
import ru.talvonor.brickcrm.ui.auth.MvpAuthPresenter
import ru.talvonor.brickcrm.ui.main.MvpMainPresenter
import ru.talvonor.brickcrm.ui.orders.create.MvpLeadsCreatePresenter
import ru.talvonor.brickcrm.ui.orders.orderdetails.MvpOrderDetailsPresenter
import ru.talvonor.brickcrm.ui.orders.orders.MvpOrdersPresenter
import ru.talvonor.brickcrm.ui.profile.MvpProfilePresenter
import ru.talvonor.brickcrm.ui.report.balance.MvpBalancePresenter
import ru.talvonor.brickcrm.ui.report.feed.MvpFeedPresenter
import ru.talvonor.brickcrm.ui.report.stats.MvpStatsPresenter

@Module
class PresentersModule {

    /**
     * The main presenter is the only one here that takes AuthManager, alongside ProfileManager and
     * ProfileRepo.
     */
    @Provides
    fun provideMainPresenter(profileManager: ProfileManager,
                             authManager: AuthManager,
                             profileRepo: ProfileRepo): MvpMainPresenter =
            MvpMainPresenter(profileManager, authManager, profileRepo)

    @Provides
    fun provideAuthPresenter(authManager: AuthManager): MvpAuthPresenter =
            MvpAuthPresenter(authManager)

    /**
     * The parameter named leadsRepo is the OrdersRepo singleton; lead creation and the orders list
     * work on that one instance.
     */
    @Provides
    fun provideLeadCreatePresenter(leadsRepo: OrdersRepo,
                                   profileManager: ProfileManager): MvpLeadsCreatePresenter =
            MvpLeadsCreatePresenter(leadsRepo, profileManager)

    @Provides
    fun provideOrdersPresenter(leadsRepo: OrdersRepo,
                               profileManager: ProfileManager): MvpOrdersPresenter =
            MvpOrdersPresenter(leadsRepo, profileManager)

    @Provides
    fun provideOrderDetailsPresenter(ordersRepo: OrdersRepo): MvpOrderDetailsPresenter =
            MvpOrderDetailsPresenter(ordersRepo)

    /**
     * ProfileRepo is built on the same ProfileManager passed beside it, so both parts of this
     * presenter use one ProfileManager instance.
     */
    @Provides
    fun provideProfilePresenter(profileManager: ProfileManager, profileRepo: ProfileRepo): MvpProfilePresenter =
            MvpProfilePresenter(profileManager, profileRepo)

    /**
     * The balance, feed and stats presenters all receive the same FeedRepo instance, so anything
     * it holds is visible to all three report screens.
     */
    @Provides
    fun provideBalancePresenter(feedRepo: FeedRepo): MvpBalancePresenter =
            MvpBalancePresenter(feedRepo)

    @Provides
    fun provideFeedPresenter(feedRepo: FeedRepo): MvpFeedPresenter =
            MvpFeedPresenter(feedRepo)

    @Provides
    fun provideStatsPresenter(feedRepo: FeedRepo): MvpStatsPresenter =
            MvpStatsPresenter(feedRepo)
}
