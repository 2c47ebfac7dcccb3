/*
 * Lets a fragment answer a back press with a Boolean.
 */
package ru.talvonor.brickcrm.ui.base.fragments

interface BackPressHandlingFragment {
    fun onBackPressed(): Boolean
}
