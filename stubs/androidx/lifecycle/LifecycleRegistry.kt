// Stand-in for AndroidX Lifecycle's registry: it keeps the last event it was handed.
package androidx.lifecycle

class LifecycleRegistry {
    @JvmField var event: Lifecycle.Event? = null

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        this.event = event
    }
}
