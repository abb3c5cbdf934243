// Stand-in for Play In-App Review's ReviewException.
package exceptions

import com.google.android.gms.common.api.Status

class ReviewException(val status: Status) : Exception(status.statusMessage)
