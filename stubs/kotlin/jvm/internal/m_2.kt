// Stand-in for the Kotlin runtime's property reference: a named getter over a receiver.
package kotlin.jvm.internal

abstract class m_2(
    @JvmField val name: String,
    @JvmField val signature: String,
) {
    abstract fun c(receiver: Any?): Any?
}
