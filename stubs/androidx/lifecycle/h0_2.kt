// Stand-in for AndroidX Lifecycle's registry: it keeps the last event it was handed.
package androidx.lifecycle

class h0_2 {
    @JvmField var event: m_2? = null

    fun e(event: m_2) {
        this.event = event
    }
}
