// Stand-in for OneSignal's notification-permission prompt helper (obfuscated name), whose dialog
// buttons R8 merged into the app's dialog listeners.
package com.onesignal.notifications.internal.registration.impl;

public class c {
}
