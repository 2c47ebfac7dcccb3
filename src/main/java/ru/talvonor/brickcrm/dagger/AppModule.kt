/*
 * Supplies framework objects to the graph: the Application as the singleton Context, and the
 * default SharedPreferences built from it.
 */
package ru.talvonor.brickcrm.dagger

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context = application

    /**
     * Unscoped, so PreferenceManager is queried again for each object that needs it.
     */
    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
}
