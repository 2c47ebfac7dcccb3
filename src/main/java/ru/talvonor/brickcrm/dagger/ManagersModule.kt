/*
 * Builds the session managers as graph-wide singletons and wires them together: ProfileManager
 * rests on preferences and context, LogOutHandler and InitManager build on it, and AuthManager
 * combines all three with the auth web client. AuthWebClient comes from WebModule, whose
 * RetrofitHelper in turn needs ProfileManager and LogOutHandler from here, so the graph spans both
 * modules.
 */
package ru.talvonor.brickcrm.dagger

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.talvonor.brickcrm.data.managers.AuthManager
import ru.talvonor.brickcrm.data.managers.InitManager
import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient

@Module
class ManagersModule {

    @Provides
    @Singleton
    fun provideInitManager(profileManager: ProfileManager,
                           authWebClient: AuthWebClient): InitManager =
            InitManager(profileManager, authWebClient)

    @Provides
    @Singleton
    fun provideProfileManager(prefs: SharedPreferences, context: Context): ProfileManager =
            ProfileManager(prefs, context)

    @Provides
    @Singleton
    fun provideLogOutHandler(context: Context, profileManager: ProfileManager): LogOutHandler =
            LogOutHandler(context, profileManager)

    @Provides
    @Singleton
    fun provideAuthManager(logOutHandler: LogOutHandler,
                           authWebClient: AuthWebClient,
                           profileManager: ProfileManager,
                           initManager: InitManager): AuthManager =
            AuthManager(logOutHandler, authWebClient, profileManager, initManager)
}
