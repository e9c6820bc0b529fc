/*
 * Turns a network's capabilities into a list of transport names, falling back to a single "none"
 * entry when nothing matches or no capabilities are given.
 */
package bridge

import android.net.NetworkCapabilities

object Bridge {
    private val TRANSPORTS = linkedMapOf(
        NetworkCapabilities.TRANSPORT_WIFI to "wifi",
        NetworkCapabilities.TRANSPORT_CELLULAR to "mobile",
        NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
        NetworkCapabilities.TRANSPORT_VPN to "vpn",
        NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth",
    )

    @JvmStatic
    fun connectionTypes(capabilities: NetworkCapabilities?): List<String> {
        // Map order is kept, so a network with Wi-Fi and VPN gives [wifi, vpn]; null capabilities
        // match nothing.
        val types = TRANSPORTS.filterKeys { capabilities?.hasTransport(it) == true }.values.toList()
        return types.ifEmpty { listOf("none") }
    }
}
