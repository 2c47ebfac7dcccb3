package ru.talvonor.brickcrm.data.web

class ApiParams {
    companion object {
        const val ENDPOINT = "https://api.service.example/"

        /**
         * Для получения REST запросов обязательно должен быть флаг "rest/"
         */
        const val PREFIX_REST = "rest/"

        const val PREFIX_FILES = "files/"
    }
}
