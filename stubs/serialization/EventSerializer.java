// Stand-in for Firebase Crashlytics' report serializer: its event encoder writes an event's text.
package serialization;

import model.SessionEvent;

public final class EventSerializer {
    public static final Encoder encoder = String::valueOf;

    public interface Encoder {
        String encode(SessionEvent event);
    }
}
