/*
 * Weak reference registered with a queue, which receives it after collection or a manual
 * enqueue().
 */
package instances

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakInstance(instance: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(instance, queue)
