// Stands for Crashlytics' report with its session id and file, as handed to the transport.
package app.reports

import java.io.File

interface QueuedReport {
    val reportId: String
    val file: File
}
