/*
 * Creates an AttachmentRepo by combining an AttachmentsStorage and a FilesWebClient, each taken
 * from its own provider, through RepoModule.provideAttachmentRepo. The module and both providers
 * are stored once, and every get() performs the lookups and the module call again.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.attachments.AttachmentRepo;
import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage;
import ru.talvonor.brickcrm.data.web.files.FilesWebClient;

public final class RepoModule_ProvideAttachmentRepoFactory implements Factory<AttachmentRepo> {
  private final RepoModule module;

  private final Provider<AttachmentsStorage> attachmentsStorageProvider;

  private final Provider<FilesWebClient> filesWebClientProvider;

  public RepoModule_ProvideAttachmentRepoFactory(
      RepoModule module,
      Provider<AttachmentsStorage> attachmentsStorageProvider,
      Provider<FilesWebClient> filesWebClientProvider) {
    this.module = module;
    this.attachmentsStorageProvider = attachmentsStorageProvider;
    this.filesWebClientProvider = filesWebClientProvider;
  }

  @Override
  public AttachmentRepo get() {
    // The storage provider is asked before the web client provider, matching the module method's
    // parameter order; if the module returns null, a NullPointerException with the message below
    // is thrown.
    return Preconditions.checkNotNull(
        module.provideAttachmentRepo(attachmentsStorageProvider.get(), filesWebClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Hands its arguments to the constructor in the same order.
   */
  public static Factory<AttachmentRepo> create(
      RepoModule module,
      Provider<AttachmentsStorage> attachmentsStorageProvider,
      Provider<FilesWebClient> filesWebClientProvider) {
    return new RepoModule_ProvideAttachmentRepoFactory(
        module, attachmentsStorageProvider, filesWebClientProvider);
  }
}
