/*
 * Supplies FeedWebClient objects for injection by fetching a RetrofitHelper from the stored
 * provider and passing it to WebModule.provideFeedWebClient. The constructor and create only store
 * references, so nothing is built until get() runs.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient;

public final class WebModule_ProvideFeedWebClientFactory implements Factory<FeedWebClient> {
  private final WebModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebModule_ProvideFeedWebClientFactory(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  /**
   * Each call repeats the lookup and the module call. A null result throws NullPointerException
   * with this message rather than being returned.
   */
  @Override
  public FeedWebClient get() {
    return Preconditions.checkNotNull(
      module.provideFeedWebClient(retrofitHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedWebClient> create(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebModule_ProvideFeedWebClientFactory(module, retrofitHelperProvider);
  }
}
