// Stand-ins for Firebase Crashlytics' network types: the result of an HTTP GET (body and status
// code) and the two ends of a transfer, which the code only holds.
package core

class HttpResult(val body: String?, val code: Int)

interface Origin

interface Destination
