/*
 * Holds the FlutterJNI instance whose fonts the test expects prefetched.
 */
package loader

import io.flutter.embedding.engine.FlutterJNI

class Loader(@JvmField val flutterJni: FlutterJNI)
