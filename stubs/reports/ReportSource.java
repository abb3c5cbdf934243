// Stand-in for Firebase Crashlytics' source of report metadata.
package reports;

public interface ReportSource {
}
