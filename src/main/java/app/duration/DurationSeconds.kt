/*
 * Property reference that reads a Duration's Long seconds: get casts its receiver to Duration, and
 * SECONDS is the shared instance.
 */
package app.duration

class DurationSeconds(name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(Duration::class, name, signature) {
    companion object {
        @JvmField
        val SECONDS = DurationSeconds("seconds", "getSeconds()J")
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Duration).seconds
    }
}
