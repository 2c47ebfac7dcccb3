/*
 * Sign-in view of an MVP pair: click handlers read the login and password fields and hand them to
 * the injected presenter, and the presenter answers through showLoading, onAuthorized and
 * showRecoverPassSuccess. Sign-in needs both fields, password recovery needs only the login, and a
 * successful sign-in is forwarded to the hosting AuthActivity.
 */
package ru.talvonor.brickcrm.ui.auth

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import javax.inject.Inject

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.utils.extensions.showOrGone

/**
 * Фрагмент для авторизации.
 */
class AuthFragment : BaseMvpFragment<MvpAuthView, MvpAuthPresenter>(), MvpAuthView {

    /**
     * Set by component.inject(this) in inject; because it is lateinit, reading it before that
     * throws.
     */
    @Inject
    override lateinit var presenter: MvpAuthPresenter

    override val mvpView: MvpAuthView
        get() = this

    override fun inject(component: AppComponent) = component.inject(this)

    override val layoutResId = R.layout.auth_fragment

    override fun onViewCreated(savedInstanceState: Bundle?) {
        with(requireView()) {

            // вход
            findViewById<Button>(R.id.auth_enter_button).setOnClickListener {

                // проверяем логин и пароль
                val login = getNonEmptyInputText(findViewById<FieldEditView>(R.id.auth_login_fieldEditView), R.string.auth_empty_login)
                // Both fields are read before the null check, so an empty login does not skip the
                // password's own getNonEmptyInputText call.
                val password = getNonEmptyInputText(findViewById<FieldEditView>(R.id.auth_pass_fieldEditView), R.string.auth_empty_pass)

                if (login != null && password != null) {
                    presenter.onSignIn(login, password)
                }
            }

            // восстановление пароля
            findViewById<LinearLayout>(R.id.auth_recover_panel).setOnClickListener {

                val login = getNonEmptyInputText(findViewById<FieldEditView>(R.id.auth_login_fieldEditView), R.string.auth_empty_login)

                if (login != null) {
                    presenter.onRecoverPass(login)
                }
            }
        }
    }

    override fun showLoading(loading: Boolean) {
        requireView().findViewById<View>(R.id.auth_loading_view).showOrGone(loading)
    }

    /**
     * The safe cast makes this do nothing if the host is not an AuthActivity.
     */
    override fun onAuthorized() {
        (activity as? AuthActivity)?.onAuthorized()
    }

    override fun showRecoverPassSuccess() {
        showMessage(R.string.auth_recover_success)
    }
}
