// Stand-in for Firebase Sessions' application info: the app id and its Android version details.
package appinfo

interface AppDetails {
    val appId: String
    val androidDetails: AndroidDetails

    interface AndroidDetails {
        val buildVersion: String
        val displayVersion: String
    }
}
