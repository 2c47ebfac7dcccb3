package ru.talvonor.brickcrm.ui.base.activities

import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment

/**
 * Интерфейс, реализуемый активити, из которых можно закрывать (destroy) фрагменты.
 */
interface ClosableActivity {
    /**
     * BaseActivity implements this by finishing the whole activity, not only the fragment.
     */
    fun close(fragment: BaseFragment)
}
