// Stand-in for Firebase Crashlytics' session event model.
package model;

public interface SessionEvent {
}
