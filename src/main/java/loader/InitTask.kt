/*
 * Wraps a Loader; runsSmallJobs expects running it to prefetch the engine's fonts.
 */
package loader

class InitTask(@JvmField val loader: Loader)
