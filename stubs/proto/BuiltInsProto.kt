// Stands for kotlin-reflect's internal protobuf message of the built-in declarations and its
// parser. No built-ins file is read here, so the parser refuses its input.
package proto

import com.google.android.gms.internal.ads.en
import protobuf.ExtensionRegistry
import protobuf.InvalidProtocolBufferException
import protobuf.ProtoMessage

abstract class BuiltInsProto : ProtoMessage {
    interface Parser {
        fun parsePartialFrom(input: en, registry: ExtensionRegistry): Any
    }

    companion object {
        @JvmField
        val PARSER = object : Parser {
            override fun parsePartialFrom(input: en, registry: ExtensionRegistry): Any =
                throw InvalidProtocolBufferException("Built-in definitions are not read here")
        }
    }
}
