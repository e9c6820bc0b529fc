/*
 * Two stream states; RemoteStream starts in Initial, and StreamTask checks for Open.
 */
package remote

enum class StreamState {
    Initial,
    Open,
}
