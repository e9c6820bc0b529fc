/*
 * Pairs a whole-second count with a separate nanosecond count, both plain fields.
 */
package app.duration

class Duration(
    @JvmField val seconds: Long,
    @JvmField val nanoseconds: Int,
)
