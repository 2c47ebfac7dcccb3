/*
 * Supplies an AttachmentsStorage by passing an Android Context, taken from its provider, to
 * StorageModule.provideAttachmentStorage.
 */
package ru.talvonor.brickcrm.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage;

public final class StorageModule_ProvideAttachmentStorageFactory
    implements Factory<AttachmentsStorage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideAttachmentStorageFactory(
      StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentsStorage get() {
    // The Context provider and the module method run on every call, with no caching here; a null
    // result is rejected with a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideAttachmentStorage(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, taking the same module and Context provider.
   */
  public static Factory<AttachmentsStorage> create(
      StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideAttachmentStorageFactory(module, contextProvider);
  }
}
