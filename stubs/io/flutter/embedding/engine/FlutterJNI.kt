// Stand-in for the Flutter engine's native side: it records that fonts were prefetched.
package io.flutter.embedding.engine

class FlutterJNI {
    @JvmField var fontsPrefetched = false

    fun prefetchDefaultFontManager() {
        fontsPrefetched = true
    }
}
