/*
 * Throws IllegalStateException carrying the message whenever the condition is false.
 */
package checks

object Checks {
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
