// Stand-in for AndroidX Lifecycle's process lifecycle owner.
package androidx.lifecycle

class ProcessLifecycleOwner {
    @JvmField var startedCounter = 0
    @JvmField var resumedCounter = 0
    @JvmField var pauseSent = false
    @JvmField var stopSent = false
    @JvmField val registry = LifecycleRegistry()
}
