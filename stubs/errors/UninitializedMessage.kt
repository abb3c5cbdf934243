// Stands for the protobuf runtime inside kotlin-reflect: the error for a message lacking required
// fields.
package errors

class UninitializedMessage : RuntimeException("Message is missing required fields")
