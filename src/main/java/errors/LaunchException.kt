/*
 * Exception with only a message, passed to SelectorCallback.onError.
 */
package errors

class LaunchException(message: String) : Exception(message)
