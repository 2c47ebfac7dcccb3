/*
 * Builds and holds the app's object graph. A Builder collects six module instances, the private
 * constructor runs initialize once to wire a Provider for each managed type, and each inject
 * method passes a screen, view or App object to the MembersInjector that fills its fields.
 * Providers wrapped in DoubleCheck.provider give out one shared instance per component. The
 * presenter providers and the SharedPreferences provider call their module method again on every
 * get. The providers form a chain from context to preferences, ProfileManager, LogOutHandler,
 * RetrofitHelper, web clients, repositories and presenters, so the order of assignments in
 * initialize matters.
 */
package ru.talvonor.brickcrm.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.app.App;
import ru.talvonor.brickcrm.data.managers.AuthManager;
import ru.talvonor.brickcrm.data.managers.InitManager;
import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.repo.FeedRepo;
import ru.talvonor.brickcrm.data.repo.HintsRepo;
import ru.talvonor.brickcrm.data.repo.OrdersRepo;
import ru.talvonor.brickcrm.data.repo.ProfileRepo;
import ru.talvonor.brickcrm.data.repo.attachments.AttachmentRepo;
import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage;
import ru.talvonor.brickcrm.data.storage.files.FilesStorage;
import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient;
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient;
import ru.talvonor.brickcrm.data.web.files.FilesWebClient;
import ru.talvonor.brickcrm.data.web.hints.HintsWebClient;
import ru.talvonor.brickcrm.data.web.orders.OrdersWebClient;
import ru.talvonor.brickcrm.data.web.profile.ProfileWebClient;
import ru.talvonor.brickcrm.ui.auth.AuthFragment;
import ru.talvonor.brickcrm.ui.auth.AuthFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.auth.MvpAuthPresenter;
import ru.talvonor.brickcrm.ui.main.MainActivity;
import ru.talvonor.brickcrm.ui.main.MainActivity_MembersInjector;
import ru.talvonor.brickcrm.ui.main.MvpMainPresenter;
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateFragment;
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.orders.create.MvpLeadsCreatePresenter;
import ru.talvonor.brickcrm.ui.orders.orderdetails.MvpOrderDetailsPresenter;
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsFragment;
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.orders.orders.MvpOrdersPresenter;
import ru.talvonor.brickcrm.ui.orders.orders.OrdersFragment;
import ru.talvonor.brickcrm.ui.orders.orders.OrdersFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.orders.views.attachments.AttachmentView;
import ru.talvonor.brickcrm.ui.orders.views.attachments.AttachmentView_MembersInjector;
import ru.talvonor.brickcrm.ui.profile.MvpProfilePresenter;
import ru.talvonor.brickcrm.ui.profile.ProfileFragment;
import ru.talvonor.brickcrm.ui.profile.ProfileFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.report.ReportFragment;
import ru.talvonor.brickcrm.ui.report.balance.BalanceFragment;
import ru.talvonor.brickcrm.ui.report.balance.BalanceFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.report.balance.MvpBalancePresenter;
import ru.talvonor.brickcrm.ui.report.feed.FeedFragment;
import ru.talvonor.brickcrm.ui.report.feed.FeedFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.report.feed.MvpFeedPresenter;
import ru.talvonor.brickcrm.ui.report.stats.MvpStatsPresenter;
import ru.talvonor.brickcrm.ui.report.stats.StatsFragment;
import ru.talvonor.brickcrm.ui.report.stats.StatsFragment_MembersInjector;
import ru.talvonor.brickcrm.ui.splash.SplashActivity;
import ru.talvonor.brickcrm.ui.splash.SplashActivity_MembersInjector;

/**
 * Instances come only from builder().build(), because the constructor is private and needs a
 * Builder whose modules are all non-null.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Memoized through DoubleCheck, so every consumer in this component gets the single Context that
   * AppModule returned on the first get.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Not memoized. Each get calls AppModule's provider method again: once when ProfileManager is
   * first built, and again on every MainActivity injection.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Shared singleton that many other providers depend on, among them LogOutHandler,
   * RetrofitHelper, InitManager, AuthManager, ProfileRepo and several presenters.
   */
  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<LogOutHandler> provideLogOutHandlerProvider;

  /**
   * One RetrofitHelper per component, shared by all six web client providers.
   */
  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private Provider<AuthWebClient> provideAuthWebClientProvider;

  private Provider<InitManager> provideInitManagerProvider;

  private Provider<AuthManager> provideAuthManagerProvider;

  /**
   * This and the other Mvp presenter providers are plain factories, so every injection builds a
   * fresh presenter while the repositories and managers it receives stay shared.
   */
  private Provider<MvpAuthPresenter> provideAuthPresenterProvider;

  private Provider<ProfileWebClient> provideProfileWebClientProvider;

  private Provider<FilesStorage> provideFilesStorageProvider;

  private Provider<ProfileRepo> provideProfileRepoProvider;

  private Provider<MvpMainPresenter> provideMainPresenterProvider;

  private Provider<OrdersWebClient> provideOrdersWebClientProvider;

  private Provider<OrdersRepo> provideOrdersRepoProvider;

  private Provider<MvpLeadsCreatePresenter> provideLeadCreatePresenterProvider;

  private Provider<HintsWebClient> provideHintsWebClientProvider;

  private Provider<HintsRepo> provideHintsRepoProvider;

  private Provider<MvpOrdersPresenter> provideOrdersPresenterProvider;

  private Provider<MvpOrderDetailsPresenter> provideOrderDetailsPresenterProvider;

  private Provider<MvpProfilePresenter> provideProfilePresenterProvider;

  private Provider<FeedWebClient> provideFeedWebClientProvider;

  private Provider<FeedRepo> provideFeedRepoProvider;

  private Provider<MvpBalancePresenter> provideBalancePresenterProvider;

  private Provider<MvpFeedPresenter> provideFeedPresenterProvider;

  private Provider<MvpStatsPresenter> provideStatsPresenterProvider;

  private Provider<AttachmentsStorage> provideAttachmentStorageProvider;

  private Provider<FilesWebClient> provideFilesWebClientProvider;

  private Provider<AttachmentRepo> provideAttachmentRepoProvider;

  /**
   * Each MembersInjector is created once in initialize and keeps the providers it was given, then
   * reuses them on every inject call.
   */
  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<AuthFragment> authFragmentMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<LeadCreateFragment> leadCreateFragmentMembersInjector;

  private MembersInjector<OrdersFragment> ordersFragmentMembersInjector;

  private MembersInjector<OrderDetailsFragment> orderDetailsFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<BalanceFragment> balanceFragmentMembersInjector;

  private MembersInjector<FeedFragment> feedFragmentMembersInjector;

  private MembersInjector<StatsFragment> statsFragmentMembersInjector;

  private MembersInjector<AttachmentView> attachmentViewMembersInjector;

  /**
   * Called only from Builder.build, after build has checked that appModule is set and filled the
   * other modules with defaults.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments run in dependency order. Each create call captures the provider fields as they are
   * at that moment, so moving a line above the assignment of a field it reads would store null in
   * the factory and throw NullPointerException on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The context sits at the root of the graph: preferences, ProfileManager, LogOutHandler,
    // RetrofitHelper and both storages read it.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // Left unwrapped, so ProfileManager and MainActivity each ask AppModule for the preferences on
    // their own.
    this.provideSharedPreferencesProvider =
        AppModule_ProvideSharedPreferencesFactory.create(
            builder.appModule, provideContextProvider);

    this.provideProfileManagerProvider =
        DoubleCheck.provider(
            ManagersModule_ProvideProfileManagerFactory.create(
                builder.managersModule, provideSharedPreferencesProvider, provideContextProvider));

    // LogOutHandler needs ProfileManager, so ProfileManager must be assigned first. LogOutHandler
    // is then given to RetrofitHelper and to the orders, hints and feed repositories.
    this.provideLogOutHandlerProvider =
        DoubleCheck.provider(
            ManagersModule_ProvideLogOutHandlerFactory.create(
                builder.managersModule, provideContextProvider, provideProfileManagerProvider));

    // Depends on context, ProfileManager and LogOutHandler, all three of which must already be
    // assigned above.
    this.provideRetrofitHelperProvider =
        DoubleCheck.provider(
            WebModule_ProvideRetrofitHelperFactory.create(
                builder.webModule,
                provideContextProvider,
                provideProfileManagerProvider,
                provideLogOutHandlerProvider));

    // AuthWebClient is built from the shared RetrofitHelper and is used by both InitManager and
    // AuthManager.
    this.provideAuthWebClientProvider =
        DoubleCheck.provider(
            WebModule_ProvideAuthWebClientFactory.create(
                builder.webModule, provideRetrofitHelperProvider));

    this.provideInitManagerProvider =
        DoubleCheck.provider(
            ManagersModule_ProvideInitManagerFactory.create(
                builder.managersModule, provideProfileManagerProvider, provideAuthWebClientProvider));

    // SplashActivity receives only InitManager, so its injector can be built as soon as
    // InitManager exists.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(provideInitManagerProvider);

    // AuthManager combines four singletons, and the last of them, InitManager, is assigned just
    // above.
    this.provideAuthManagerProvider =
        DoubleCheck.provider(
            ManagersModule_ProvideAuthManagerFactory.create(
                builder.managersModule,
                provideLogOutHandlerProvider,
                provideAuthWebClientProvider,
                provideProfileManagerProvider,
                provideInitManagerProvider));

    // A new auth presenter is created for each AuthFragment injection, all wrapping the same
    // AuthManager.
    this.provideAuthPresenterProvider =
        PresentersModule_ProvideAuthPresenterFactory.create(
            builder.presentersModule, provideAuthManagerProvider);

    this.authFragmentMembersInjector =
        AuthFragment_MembersInjector.create(provideAuthPresenterProvider);

    this.provideProfileWebClientProvider =
        DoubleCheck.provider(
            WebModule_ProvideProfileWebClientFactory.create(
                builder.webModule, provideRetrofitHelperProvider));

    this.provideFilesStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvideFilesStorageFactory.create(
                builder.storageModule, provideContextProvider));

    // ProfileRepo joins the ProfileManager, the profile web client and FilesStorage, and it feeds
    // both the main and the profile presenters.
    this.provideProfileRepoProvider =
        DoubleCheck.provider(
            RepoModule_ProvideProfileRepoFactory.create(
                builder.repoModule,
                provideProfileManagerProvider,
                provideProfileWebClientProvider,
                provideFilesStorageProvider));

    this.provideMainPresenterProvider =
        PresentersModule_ProvideMainPresenterFactory.create(
            builder.presentersModule,
            provideProfileManagerProvider,
            provideAuthManagerProvider,
            provideProfileRepoProvider);

    // MainActivity gets both a fresh main presenter and the preferences, and each injection
    // triggers a new AppModule preferences call.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideMainPresenterProvider, provideSharedPreferencesProvider);

    this.provideOrdersWebClientProvider =
        DoubleCheck.provider(
            WebModule_ProvideOrdersWebClientFactory.create(
                builder.webModule, provideRetrofitHelperProvider));

    // The orders, hints and feed repositories each receive the shared LogOutHandler along with
    // their web client.
    this.provideOrdersRepoProvider =
        DoubleCheck.provider(
            RepoModule_ProvideOrdersRepoFactory.create(
                builder.repoModule, provideOrdersWebClientProvider, provideLogOutHandlerProvider));

    this.provideLeadCreatePresenterProvider =
        PresentersModule_ProvideLeadCreatePresenterFactory.create(
            builder.presentersModule, provideOrdersRepoProvider, provideProfileManagerProvider);

    this.provideHintsWebClientProvider =
        DoubleCheck.provider(
            WebModule_ProvideHintsWebClientFactory.create(
                builder.webModule, provideRetrofitHelperProvider));

    this.provideHintsRepoProvider =
        DoubleCheck.provider(
            RepoModule_ProvideHintsRepoFactory.create(
                builder.repoModule, provideHintsWebClientProvider, provideLogOutHandlerProvider));

    // LeadCreateFragment receives a fresh presenter and the shared HintsRepo singleton.
    this.leadCreateFragmentMembersInjector =
        LeadCreateFragment_MembersInjector.create(
            provideLeadCreatePresenterProvider, provideHintsRepoProvider);

    this.provideOrdersPresenterProvider =
        PresentersModule_ProvideOrdersPresenterFactory.create(
            builder.presentersModule, provideOrdersRepoProvider, provideProfileManagerProvider);

    this.ordersFragmentMembersInjector =
        OrdersFragment_MembersInjector.create(provideOrdersPresenterProvider);

    // The order details presenter depends only on OrdersRepo, unlike the orders and lead-create
    // presenters, which also take ProfileManager.
    this.provideOrderDetailsPresenterProvider =
        PresentersModule_ProvideOrderDetailsPresenterFactory.create(
            builder.presentersModule, provideOrdersRepoProvider);

    this.orderDetailsFragmentMembersInjector =
        OrderDetailsFragment_MembersInjector.create(provideOrderDetailsPresenterProvider);

    this.provideProfilePresenterProvider =
        PresentersModule_ProvideProfilePresenterFactory.create(
            builder.presentersModule, provideProfileManagerProvider, provideProfileRepoProvider);

    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(provideProfilePresenterProvider);

    this.provideFeedWebClientProvider =
        DoubleCheck.provider(
            WebModule_ProvideFeedWebClientFactory.create(
                builder.webModule, provideRetrofitHelperProvider));

    // FeedRepo is one instance shared by the balance, feed and stats presenters, so any state it
    // keeps is visible to all three screens.
    this.provideFeedRepoProvider =
        DoubleCheck.provider(
            RepoModule_ProvideFeedRepoFactory.create(
                builder.repoModule, provideFeedWebClientProvider, provideLogOutHandlerProvider));

    this.provideBalancePresenterProvider =
        PresentersModule_ProvideBalancePresenterFactory.create(
            builder.presentersModule, provideFeedRepoProvider);

    this.balanceFragmentMembersInjector =
        BalanceFragment_MembersInjector.create(provideBalancePresenterProvider);

    this.provideFeedPresenterProvider =
        PresentersModule_ProvideFeedPresenterFactory.create(
            builder.presentersModule, provideFeedRepoProvider);

    this.feedFragmentMembersInjector =
        FeedFragment_MembersInjector.create(provideFeedPresenterProvider);

    this.provideStatsPresenterProvider =
        PresentersModule_ProvideStatsPresenterFactory.create(
            builder.presentersModule, provideFeedRepoProvider);

    this.statsFragmentMembersInjector =
        StatsFragment_MembersInjector.create(provideStatsPresenterProvider);

    // Attachment storage and the files web client depend on nothing in the auth or profile chain
    // apart from the context and RetrofitHelper.
    this.provideAttachmentStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvideAttachmentStorageFactory.create(
                builder.storageModule, provideContextProvider));

    this.provideFilesWebClientProvider =
        DoubleCheck.provider(
            WebModule_ProvideFilesWebClientFactory.create(
                builder.webModule, provideRetrofitHelperProvider));

    // Unlike the other repositories, AttachmentRepo receives no LogOutHandler.
    this.provideAttachmentRepoProvider =
        DoubleCheck.provider(
            RepoModule_ProvideAttachmentRepoFactory.create(
                builder.repoModule, provideAttachmentStorageProvider, provideFilesWebClientProvider));

    this.attachmentViewMembersInjector =
        AttachmentView_MembersInjector.create(provideAttachmentRepoProvider);
  }

  /**
   * App gets no fields. The no-op injector returns without touching the instance.
   */
  @Override
  public void inject(App app) {
    MembersInjectors.<App>noOp().injectMembers(app);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AuthFragment fragment) {
    authFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LeadCreateFragment fragment) {
    leadCreateFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OrdersFragment fragment) {
    ordersFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OrderDetailsFragment fragment) {
    orderDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    profileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BalanceFragment fragment) {
    balanceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FeedFragment fragment) {
    feedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StatsFragment fragment) {
    statsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * ReportFragment has no injected members here, so the no-op injector leaves it unchanged.
   */
  @Override
  public void inject(ReportFragment fragment) {
    MembersInjectors.<ReportFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(AttachmentView view) {
    attachmentViewMembersInjector.injectMembers(view);
  }

  /**
   * appModule must be supplied. The other five modules are optional and default to new instances
   * created in build.
   */
  public static final class Builder {
    private AppModule appModule;

    private ManagersModule managersModule;

    private WebModule webModule;

    private PresentersModule presentersModule;

    private StorageModule storageModule;

    private RepoModule repoModule;

    private Builder() {}

    /**
     * Example: builder().appModule(m).build() creates ManagersModule, WebModule, PresentersModule,
     * StorageModule and RepoModule with their no-argument constructors. Each build call yields a
     * new component with its own DoubleCheck singletons, but the module objects held by this
     * Builder are reused.
     */
    public AppComponent build() {
      // Failing fast here keeps a null appModule out of initialize, where the context factory
      // would otherwise receive it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (managersModule == null) {
        this.managersModule = new ManagersModule();
      }
      if (webModule == null) {
        this.webModule = new WebModule();
      }
      if (presentersModule == null) {
        this.presentersModule = new PresentersModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (repoModule == null) {
        this.repoModule = new RepoModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null. Calling a setter again
     * replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder managersModule(ManagersModule managersModule) {
      this.managersModule = Preconditions.checkNotNull(managersModule);
      return this;
    }

    public Builder presentersModule(PresentersModule presentersModule) {
      this.presentersModule = Preconditions.checkNotNull(presentersModule);
      return this;
    }

    public Builder repoModule(RepoModule repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    public Builder webModule(WebModule webModule) {
      this.webModule = Preconditions.checkNotNull(webModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }
  }
}
