/*
 * Declares the singleton-scoped Dagger component that joins the six modules into one graph and
 * lists each class that receives field injection from it. Each inject overload fills that object's
 * @Inject members from the graph. Callers reach the component through App.component, so they can
 * inject only after App.onCreate has built it.
 */
package ru.talvonor.brickcrm.dagger

import dagger.Component

import javax.inject.Singleton

import ru.talvonor.brickcrm.app.App
import ru.talvonor.brickcrm.ui.auth.AuthFragment
import ru.talvonor.brickcrm.ui.main.MainActivity
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateFragment
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsFragment
import ru.talvonor.brickcrm.ui.orders.orders.OrdersFragment
import ru.talvonor.brickcrm.ui.orders.views.attachments.AttachmentView
import ru.talvonor.brickcrm.ui.profile.ProfileFragment
import ru.talvonor.brickcrm.ui.report.ReportFragment
import ru.talvonor.brickcrm.ui.report.balance.BalanceFragment
import ru.talvonor.brickcrm.ui.report.feed.FeedFragment
import ru.talvonor.brickcrm.ui.report.stats.StatsFragment
import ru.talvonor.brickcrm.ui.splash.SplashActivity

@Singleton
@Component(
        modules = [
            AppModule::class,
            ManagersModule::class,
            PresentersModule::class,
            RepoModule::class,
            WebModule::class,
            StorageModule::class])
interface AppComponent {
    fun inject(app: App)

    fun inject(fragment: AuthFragment)
    fun inject(act: MainActivity)
    fun inject(fragment: LeadCreateFragment)
    fun inject(fragment: OrderDetailsFragment)
    fun inject(fragment: OrdersFragment)
    fun inject(view: AttachmentView)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: ReportFragment)
    fun inject(fragment: BalanceFragment)
    fun inject(fragment: FeedFragment)
    fun inject(fragment: StatsFragment)
    fun inject(act: SplashActivity)
}
