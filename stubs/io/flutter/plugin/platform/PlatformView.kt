// Stand-in for a Flutter platform view: it keeps its visibility.
package io.flutter.plugin.platform

class PlatformView {
    @JvmField var visible = true

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }
}
