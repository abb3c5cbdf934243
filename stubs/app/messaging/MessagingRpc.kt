// Stands for Firebase Messaging's RPC to the registration service; the merged callback only holds it.
package app.messaging

interface MessagingRpc
