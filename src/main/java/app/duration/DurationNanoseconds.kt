/*
 * Property reference that reads a Duration's Int nanoseconds: get casts its receiver to Duration,
 * and NANOSECONDS is the shared instance.
 */
package app.duration

class DurationNanoseconds(name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(Duration::class, name, signature) {
    companion object {
        @JvmField
        val NANOSECONDS = DurationNanoseconds("nanoseconds", "getNanoseconds()I")
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Duration).nanoseconds
    }
}
