/*
 * Wraps an untyped stream; tests pass a RemoteStream to open it.
 */
package observers

class StreamObserver(@JvmField val stream: Any?)
