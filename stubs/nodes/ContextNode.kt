// Stands for a library node type that GeneralUtils' subclasses are asked about.
package nodes

interface ContextNode
