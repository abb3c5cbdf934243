/*
 * Persists session events as UTF-8 JSON files in a per-session directory and keeps each directory
 * at most at the configured event count, and lists report files and session IDs from the
 * directories held by CrashFileStore. persistEvent serializes the event, names the file from a
 * shared counter, writes it, then trims the directory by deleting files from the front of a sorted
 * listing. The static readFile and writeFile helpers do all file text I/O in UTF-8.
 */
package app.crashreport2;

import android.util.Log;

import com.facebook.internal.j0;

import settings.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import model.SessionEvent;

import reports.ReportSource;

import serialization.EventSerializer;

import text.StringUtil;

public final class SessionEventStore {

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static final int maxSessionFiles = 15;

    public static final EventSerializer serializer = new EventSerializer();

    public static final androidx.media3.datasource.cache.b fileComparator = new androidx.media3.datasource.cache.b(13);

    public final CrashFileStore fileStore;

    public final SettingsProvider settingsProvider;

    public final ReportSource reportSource;


    /**
     * Shared by every persistEvent call; getAndIncrement gives concurrent writers distinct file
     * numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public static final j0 fileFilter = new j0(6);

    public SessionEventStore(CrashFileStore fileStore,SettingsProvider forCurrentSession,ReportSource reportSource) {
        this.fileStore = fileStore;
        this.settingsProvider = forCurrentSession;
        this.reportSource = reportSource;
    }

    public static void deleteFiles(List<File> files) {

        for (final File file : files) {
            file.delete();
        }
    }

    public static String readFile(File file) throws IOException {

        final int bufferSize = 8192;

        final byte[] buffer = new byte[bufferSize];

        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        try (final FileInputStream input = new FileInputStream(file)) {
            int n = 0;
            // The loop ends when read returns -1 at end of file; an empty file yields an empty
            // string.
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        }

        return new String(output.toByteArray(), utf8Charset);
    }

    public static void writeFile(File file, String content) throws IOException {

        try (final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), utf8Charset)) {
            writer.write(content);
        }
    }

    public final ArrayList listAllEventFiles() {

        final ArrayList allFiles = new ArrayList<>();

        final CrashFileStore fileStore = this.fileStore;

        allFiles.addAll(CrashFileStore.safeArrayToList(
                ((File) fileStore.priorityReportsDir).listFiles()));
        allFiles.addAll(CrashFileStore.safeArrayToList(
                ((File) fileStore.reportsDir).listFiles()));

        // Priority and regular reports are sorted together, while native reports are sorted on
        // their own and always appended after them.
        Collections.sort(allFiles, fileComparator);

        final List nativeFiles = CrashFileStore.safeArrayToList(
                ((File) fileStore.nativeReportsDir).listFiles());
        Collections.sort(nativeFiles, fileComparator);

        allFiles.addAll(nativeFiles);

        return allFiles;
    }

    public final NavigableSet listSessionIdsDescending() {
        final String[] fileNames = ((File) fileStore.sessionsDir).list();

        final List fileNameList = CrashFileStore.safeArrayToList(fileNames);

        // The TreeSet drops duplicate names, and the descending view returns them in reverse
        // natural string order.
        return new TreeSet(fileNameList).descendingSet();
    }

    public final void persistEvent(SessionEvent event, String sessionId, boolean prependEventNumber) {

        final CrashFileStore fileStore = this.fileStore;

        final int maxEventsToKeep = settingsProvider.getSettings().sessionSettings.maxEvents;

        final String eventJson = EventSerializer.encoder.encode(event);

        final int eventNumber = eventCounter.getAndIncrement();
        // The number is zero-padded to ten digits, so event 42 becomes event0000000042, or
        // event0000000042_ when the flag is set.
        final String fileName = StringUtil.concat(
                "event"
                , String.format(Locale.US, "%010d", eventNumber)
                , prependEventNumber ? "_" : "");

        try {
            writeFile(fileStore.getSessionFile(sessionId, fileName), eventJson);
        } catch (IOException ex) {
            // A failed write is only logged; trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        j0 eventFileFilter = new j0(7);

        final File eventsDirectory = new File((File) fileStore.sessionsDir, sessionId);

        // Creates the directory if needed so the listing below runs against an existing directory.
        eventsDirectory.mkdirs();

        final List eventFiles = CrashFileStore.safeArrayToList(
                eventsDirectory.listFiles(eventFileFilter));

        Collections.sort(eventFiles, new androidx.media3.datasource.cache.b(14));

        int numEvents = eventFiles.size();
        // Deletes from the start of the sorted list until the count reaches the limit; with 10
        // files and a limit of 8, the first two are removed.
        for (File eventFile : (List<File>) eventFiles) {
            if (numEvents <= maxEventsToKeep) {
                break;
            }

            CrashFileStore.recursiveDelete(eventFile);
            numEvents--;
        }
    }
}
