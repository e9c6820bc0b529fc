// Stand-in for a Flutter platform view: it keeps its visibility.
package io.flutter.plugin.platform

class j_2 {
    @JvmField var visible = true

    fun c(visible: Boolean) {
        this.visible = visible
    }
}
