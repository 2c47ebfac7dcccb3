package ru.talvonor.brickcrm.utils.extensions

/**
 * Используется для передачи результатов из RxJava.
 * Это нужно, поскольку результатом является nullable.
 * Когда RxJava встречает null, то выбрасывает NPE.
 */
internal data class RxRes<out R>(
    val res: R
)
