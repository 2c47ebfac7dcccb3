/*
 * Contract for fragments exposing a parameterless initToolbar hook.
 */
package ru.talvonor.brickcrm.ui.base.fragments

interface ToolbarFragment {
    fun initToolbar()
}
