/*
 * Transactional store base; wrap makes a one-element list, keeping a null value.
 */
package core

import java.util.function.Supplier

abstract class Persistence {
    abstract fun runTransaction(action: String, operation: Supplier<Any?>): Any?

    companion object {
        @JvmStatic
        fun wrap(value: Any?): List<Any?> = listOf(value)
    }
}
