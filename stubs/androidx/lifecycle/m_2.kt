// Stand-in for AndroidX Lifecycle's event enum.
package androidx.lifecycle

enum class m_2 {
    ON_PAUSE,
    ON_STOP,
}
