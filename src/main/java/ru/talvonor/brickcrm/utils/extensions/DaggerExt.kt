/*
 * Lets any object reach the app-wide AppComponent held by App.
 */
package ru.talvonor.brickcrm.utils.extensions

import ru.talvonor.brickcrm.app.App
import ru.talvonor.brickcrm.dagger.AppComponent

fun Any.dagger(): AppComponent = App.component
