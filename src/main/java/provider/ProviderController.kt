/*
 * Exposes the SelectorCallback it was built with, as SelectorController does.
 */
package provider

import selector.SelectorCallback

class ProviderController(private val callback: SelectorCallback) {
    fun callback(): SelectorCallback = callback
}
