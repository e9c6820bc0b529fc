package app.duration

class DurationNanoseconds(name: String, signature: String) :
    kotlin.jvm.internal.m_2(name, signature) {
    companion object {
        @JvmField
        val NANOSECONDS = DurationNanoseconds("nanoseconds", "getNanoseconds()I")
    }

    /**
     * Returns the nanoseconds value of the Duration receiver; any other receiver type throws
     * ClassCastException.
     */
    override fun c(receiver: Any?): Any? {
        return (receiver as Duration).nanoseconds
    }
}
