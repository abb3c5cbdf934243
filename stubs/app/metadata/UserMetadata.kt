// Stand-in for Firebase Crashlytics' user metadata holder: c is its background worker, g its
// rollout list.
package app.metadata

class UserMetadata(@JvmField val c: Any?, @JvmField val g: Any?)
