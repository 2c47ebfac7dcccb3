/*
 * Provides the two file storages as singletons, each built only from the application Context that
 * AppModule supplies, so every consumer shares one instance of each.
 */
package ru.talvonor.brickcrm.dagger

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage
import ru.talvonor.brickcrm.data.storage.files.FilesStorage

@Module
class StorageModule {

    @Provides
    @Singleton
    fun provideFilesStorage(context: Context): FilesStorage =
            FilesStorage(context)

    @Provides
    @Singleton
    fun provideAttachmentStorage(context: Context): AttachmentsStorage =
            AttachmentsStorage(context)
}
