package app.duration

class DurationSeconds(name: String, signature: String) :
    kotlin.jvm.internal.m_2(name, signature) {
    companion object {
        @JvmField
        val SECONDS = DurationSeconds("seconds", "getSeconds()J")
    }

    /**
     * Returns the seconds value of the Duration receiver; any other receiver type throws
     * ClassCastException.
     */
    override fun c(receiver: Any?): Any? {
        return (receiver as Duration).seconds
    }
}
