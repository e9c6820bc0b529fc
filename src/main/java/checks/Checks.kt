package checks

object Checks {
    /** Throws [IllegalStateException] with [message] when [condition] is false. */
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
