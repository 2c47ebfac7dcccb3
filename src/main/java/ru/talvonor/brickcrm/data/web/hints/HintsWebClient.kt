/*
 * Runs the city and organization hint calls through execute and maps each returned DTO to a single
 * string, keeping the server's order.
 */
package ru.talvonor.brickcrm.data.web.hints

import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.base.BaseWebClient

class HintsWebClient(retrofitHelper: RetrofitHelper) : BaseWebClient(retrofitHelper) {

    private val hintsApi = retrofitHelper.createService(HintsApi::class.java)

    fun loadCityHints(text: String): List<String> {
        val call = hintsApi.getCitiesHints(text)
        // Each DTO becomes one string, so duplicates from the server stay duplicated.
        return execute(call).map { it.toHintCity() }
    }

    fun loadOrgHints(text: String): List<String> {
        val call = hintsApi.getOrgHints(text)
        return execute(call).map { it.toHintOrg() }
    }
}
