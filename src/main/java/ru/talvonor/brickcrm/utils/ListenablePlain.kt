/*
 * A Listenable with no payload whose addListener overload, given notify = true, also calls the new
 * listener once right away.
 */
package ru.talvonor.brickcrm.utils

abstract class ListenablePlain : Listenable<Unit>() {

    protected fun notifyListeners() {
        notifyListeners(Unit)
    }

    fun addListener(listener: (data: Unit) -> Unit, notify : Boolean = false) {
        addListener(listener)

        if (notify) listener.invoke(Unit)
    }
}
