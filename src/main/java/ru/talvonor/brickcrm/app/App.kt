/*
 * Builds the app-wide Dagger graph once in onCreate and exposes it, with the application context,
 * through companion properties that stay unset until onCreate runs.
 */
package ru.talvonor.brickcrm.app

import android.app.Application
import android.content.Context

import com.splunk.mint.Mint

import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.dagger.AppModule
import ru.talvonor.brickcrm.dagger.DaggerAppComponent

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        component = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
        component.inject(this)

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY")
    }

    companion object {
        /**
         * Reading this or component before App.onCreate throws
         * UninitializedPropertyAccessException; only App can assign them.
         */
        lateinit var context: Context
            private set
        lateinit var component: AppComponent
            private set
    }
}
