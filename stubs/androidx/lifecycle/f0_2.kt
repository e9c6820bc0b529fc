// Stand-in for AndroidX Lifecycle's process lifecycle owner.
package androidx.lifecycle

class f0_2 {
    /** Started count. */
    @JvmField var a = 0

    /** Resumed count. */
    @JvmField var b = 0

    /** Pause sent. */
    @JvmField var c = false

    /** Stop sent. */
    @JvmField var d = false

    @JvmField val f = h0_2()
}
