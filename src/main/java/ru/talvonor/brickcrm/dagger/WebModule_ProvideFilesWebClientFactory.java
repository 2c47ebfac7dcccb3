/*
 * Supplies FilesWebClient objects for injection: get() takes a RetrofitHelper from the stored
 * provider and passes it to WebModule.provideFilesWebClient. Creating the factory, through the
 * constructor or create, only keeps the two references.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.files.FilesWebClient;

public final class WebModule_ProvideFilesWebClientFactory implements Factory<FilesWebClient> {
  private final WebModule module;

  /**
   * Queried on every get() call, so whether file clients share one helper depends on how this
   * provider behaves.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebModule_ProvideFilesWebClientFactory(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public FilesWebClient get() {
    return Preconditions.checkNotNull(
      module.provideFilesWebClient(retrofitHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilesWebClient> create(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebModule_ProvideFilesWebClientFactory(module, retrofitHelperProvider);
  }
}
