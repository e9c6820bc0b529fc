/*
 * Wraps an untyped connectivity manager reference; tests pass Android's ConnectivityManager.
 */
package connectivity

class Connectivity(@JvmField val connectivityManager: Any?)
