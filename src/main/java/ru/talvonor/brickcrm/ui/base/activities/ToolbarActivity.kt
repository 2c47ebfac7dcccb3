package ru.talvonor.brickcrm.ui.base.activities

import androidx.appcompat.widget.Toolbar

/**
 * Общий интерфейс для активити содержащих Toolbar.
 */
interface ToolbarActivity {
    /** Инициализировать переданный Toolbar. */
    fun initToolbar(toolbarToInit: Toolbar)
}
