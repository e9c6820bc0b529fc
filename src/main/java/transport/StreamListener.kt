/*
 * Wraps a ConnectivityReceiver; the test expects its job to report connection types.
 */
package transport

import connectivity.ConnectivityReceiver

class StreamListener(@JvmField val owner: ConnectivityReceiver)
