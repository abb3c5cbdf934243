// Stands for the protobuf runtime inside kotlin-reflect: the extension registry, the parse error
// and the message's completeness check.
package protobuf

import java.io.IOException

class ExtensionRegistry

class InvalidProtocolBufferException(message: String?) : IOException(message) {
    var unfinishedMessage: ProtoMessage? = null
}

interface ProtoMessage {
    fun isInitialized(): Boolean
}
