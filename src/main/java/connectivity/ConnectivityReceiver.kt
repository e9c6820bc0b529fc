/*
 * Bundles a result sink, a connectivity source and an executor in fields.
 */
package connectivity

import channels.ResultSink
import java.util.concurrent.Executor

class ConnectivityReceiver(
    @JvmField val sink: ResultSink,
    @JvmField val source: Connectivity,
    @JvmField val executor: Executor,
)
