/*
 * Nullable runnable slot; the test expects it to run once, then be cleared.
 */
package pending

class PendingRunner(@JvmField var pending: Runnable?)
