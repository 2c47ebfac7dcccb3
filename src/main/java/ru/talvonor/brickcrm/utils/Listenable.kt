/*
 * Serves as a base for observable objects: subclasses push a value to every registered lambda in
 * the order the lambdas were added. Removal matches the lambda instance, so callers must keep the
 * same reference they added.
 */
package ru.talvonor.brickcrm.utils

abstract class Listenable<T> {

    private val listeners = mutableListOf<(data: T) -> Unit>()

    fun addListener(listener: (data: T) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (data: T) -> Unit) {
        listeners.remove(listener)
    }

    protected fun notifyListeners(data: T) {
        for (listener in listeners) {
            listener.invoke(data)
        }
    }
}
