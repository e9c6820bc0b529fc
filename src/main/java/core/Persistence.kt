package core

import java.util.function.Supplier

abstract class Persistence {
    abstract fun runTransaction(action: String, operation: Supplier<Any?>): Any?

    companion object {
        /** The message of one argument. */
        @JvmStatic
        fun wrap(value: Any?): List<Any?> = listOf(value)
    }
}
