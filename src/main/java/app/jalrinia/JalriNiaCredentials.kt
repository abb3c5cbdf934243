/*
 * Holds the dataset ID, URL and access key stored by EventCache.initialize.
 */
package app.jalrinia

data class JalriNiaCredentials(val datasetID: String, val jalriNiaURL: String, val accessKey: String) {
}
