package ru.talvonor.brickcrm.ui.base.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils

import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.BaseDialogFragment

/**
 * Базовый класс для всех активити приложения.
 */
abstract class BaseActivity : AppCompatActivity(), ClosableActivity {

    // колбэки которые нужно выполнить по результату
    // add'ятся в showDialog'е через функцию showDialogFragment и запускаются в onActivityResult
    private val resultCallbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    // обработчик нажатия на кнопку action bar'а "Вверх" (если она была создана через метод displayHomeUp)
    private var onUpSelected: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // фиксируем портретную ориентацию экрана
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Показать в Action Bar'е кнопку с указанной иконкой iconRes вместо стандартной для стрелки "вверх".
     * up() операция по умолчанию NavUtils.navigateUpFromSameTask(this).
     */
    protected fun displayHomeUp(ifHasParent: Boolean = false, iconRes: Int? = null, up: (() -> Unit)? = null) {
        // With ifHasParent, the button appears only when the manifest declares a parent activity.
        if (!ifHasParent || NavUtils.getParentActivityName(this) != null) {

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            if (iconRes != null)
                supportActionBar?.setHomeAsUpIndicator(iconRes)

            // The default handler checks for a parent again, so without one an Up press is
            // consumed and does nothing.
            onUpSelected = up ?: {
                if (NavUtils.getParentActivityName(this) != null)
                    NavUtils.navigateUpFromSameTask(this)
            }
        }
    }

    /**
     * Убрать с Action Bar'а кнопку с указанной иконкой для "вверх"
     */
    protected fun hideHomeUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // Home is always reported as handled, even when no handler was set.
                onUpSelected?.invoke()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Закрыть активити.
     */
    override fun close(fragment: BaseFragment) = closeActivity()
    protected fun closeActivity() = finish()

    /**
     * Вспомогательная функция для показа диалогового фрагмента и выполнения определенных действий по результату.
     */
    fun <T : BaseDialogFragment> showDialogFragment(dialogFragment: T,
                                                    requestCode: Int,
                                                    tag: String,
                                                    onResult: (result: Int, data: Bundle?) -> Unit) {

        // There is one callback per request code, so a later dialog with the same code replaces
        // the earlier callback. Entries are never removed.
        resultCallbacks[requestCode] = { result, data -> onResult(result, data?.extras) }
        dialogFragment.requestCode = requestCode
        dialogFragment.forActivity = true

        dialogFragment.show(supportFragmentManager, tag)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback returns Unit, so the result is null only when no callback is registered for
        // this code.
        val result = resultCallbacks[requestCode]?.invoke(resultCode, data)
        if (result == null) {
            // если не нашли в колбэках (например, если изменения были произведены не через диалог) - вызываем по умолчанию
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
