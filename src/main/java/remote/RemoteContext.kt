/*
 * Wraps a mutable document map; the test expects committed writes to land there.
 */
package remote

class RemoteContext(@JvmField val connection: MutableMap<String, Any?>)
