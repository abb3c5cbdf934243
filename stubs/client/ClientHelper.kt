// Stand-in for an internal helper of the Google Analytics for Firebase client (GMS measurement):
// the members the code calls.
package client

interface ClientHelper {
    val owner: Any?

    fun ensureReady()
}
