package ru.talvonor.brickcrm.data.managers

import android.content.Context
import android.content.Intent
import ru.talvonor.brickcrm.data.repo.CachingRepo
import ru.talvonor.brickcrm.ui.auth.AuthActivity
import ru.talvonor.brickcrm.utils.ListenablePlain

/**
 * Обработчик выхода из аккаунта. При выходе почищает кеш, сохраненные токен и данные о юзере, а также перезапускает
 * приложение на экран входа
 */
class LogOutHandler(private val context: Context,
                    private val profileManager: ProfileManager): ListenablePlain() {

    private val cachingRepos: MutableList<CachingRepo> = ArrayList()

    fun registerCachingRepo(repo: CachingRepo) {
        // A repeated registration is ignored, so each repo is cleared once per logout.
        if (!cachingRepos.contains(repo)) {
            cachingRepos.add(repo)
        }
    }

    fun onLogOut() {
        profileManager.clearAll()
        clearCache()
        // Listeners run after profile and caches are cleared, so they see the signed-out state.
        notifyListeners()

        // NEW_TASK is needed to start from a non-Activity context. CLEAR_TASK drops the signed-in
        // back stack.
        context.startActivity(Intent(context, AuthActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
    }

    private fun clearCache() {
        cachingRepos.forEach { it.clearCache() }
    }
}
