// Stand-in for Firebase Crashlytics' file store: the report and session directories under one root.
package app.crashreport2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CrashFileStore {
    public final Object priorityReportsDir;
    public final Object reportsDir;
    public final Object nativeReportsDir;
    public final Object sessionsDir;

    public CrashFileStore(File root) {
        priorityReportsDir = new File(root, "priority-reports");
        reportsDir = new File(root, "reports");
        nativeReportsDir = new File(root, "native-reports");
        sessionsDir = new File(root, "sessions");
    }

    public static <T> List<T> safeArrayToList(T[] array) {
        return array == null ? Collections.emptyList() : Arrays.asList(array);
    }

    public static void recursiveDelete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        file.delete();
    }

    /** The file for name in the session's directory, which is created when missing. */
    public File getSessionFile(String sessionId, String name) {
        File dir = new File((File) sessionsDir, sessionId);
        dir.mkdirs();
        return new File(dir, name);
    }
}
