/*
 * Produces a FilesStorage by handing an Android Context from its provider to
 * StorageModule.provideFilesStorage; both the module and the provider are fixed at construction.
 */
package ru.talvonor.brickcrm.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.storage.files.FilesStorage;

public final class StorageModule_ProvideFilesStorageFactory implements Factory<FilesStorage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideFilesStorageFactory(
      StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FilesStorage get() {
    // Each call fetches the Context again and re-invokes the module method; a null from the module
    // throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideFilesStorage(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<FilesStorage> create(
      StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideFilesStorageFactory(module, contextProvider);
  }
}
