package ru.talvonor.brickcrm.data.web

class ApiParams {
    companion object {
        const val ENDPOINT = "https://api.service.example/"

        /**
         * System property that points the app at another server, a base URL ending in "/" (the
         * backend stand-in in stubs/, for one). Unset, ENDPOINT and the files host below stay.
         */
        const val ENDPOINT_PROPERTY = "brickcrm.endpoint"

        /**
         * Для получения REST запросов обязательно должен быть флаг "rest/"
         */
        const val PREFIX_REST = "rest/"

        const val PREFIX_FILES = "files/"
    }
}
