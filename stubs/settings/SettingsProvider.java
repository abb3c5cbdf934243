// Stand-in for Firebase Crashlytics' settings provider: the current settings and their session
// part.
package settings;

public interface SettingsProvider {
    Settings getSettings();

    final class Settings {
        public final SessionSettings sessionSettings;

        public Settings(SessionSettings sessionSettings) {
            this.sessionSettings = sessionSettings;
        }
    }

    final class SessionSettings {
        /** How many events a session keeps. */
        public final int maxEvents;

        public SessionSettings(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
