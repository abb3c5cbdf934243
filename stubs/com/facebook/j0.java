// Stand-in for the Facebook SDK's logging behaviours (obfuscated as j0): the values the code names.
package com.facebook;

public enum j0 {
    APP_EVENTS,
    INCLUDE_RAW_RESPONSES,
    REQUESTS
}
