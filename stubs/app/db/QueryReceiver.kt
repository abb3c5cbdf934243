// Stand-in for the OneSignal SDK's database interface (renamed): the receiver of the query extension.
package app.db

interface QueryReceiver
