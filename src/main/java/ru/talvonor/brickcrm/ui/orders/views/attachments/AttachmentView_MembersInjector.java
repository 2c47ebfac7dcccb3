/*
 * Fills the attachmentRepo field of an AttachmentView that already exists, using a Provider kept
 * since construction; create is a static route to the same constructor.
 */
package ru.talvonor.brickcrm.ui.orders.views.attachments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.attachments.AttachmentRepo;

public final class AttachmentView_MembersInjector implements MembersInjector<AttachmentView> {
  private final Provider<AttachmentRepo> attachmentRepoProvider;

  public AttachmentView_MembersInjector(Provider<AttachmentRepo> attachmentRepoProvider) {
    this.attachmentRepoProvider = attachmentRepoProvider;
  }

  public static MembersInjector<AttachmentView> create(Provider<AttachmentRepo> attachmentRepoProvider) {
    return new AttachmentView_MembersInjector(attachmentRepoProvider);
  }

  @Override
  public void injectMembers(AttachmentView instance) {
    // A null instance fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again and overwrites the field.
    instance.attachmentRepo = attachmentRepoProvider.get();
  }
}
