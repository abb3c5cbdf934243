// Stands for Firebase Sessions' event, its JSON encoder and the transport logger of those events.
package app.sessions

interface SessionEvent

interface EventGDTLogger

object SessionEvents {
    @JvmField
    val SESSION_EVENT_ENCODER = Encoder()

    class Encoder {
        // Gives the event's toString here, not the JSON that Firebase Sessions encodes.
        fun encode(event: SessionEvent): String = event.toString()
    }
}
