// Stands for kotlin-reflect's internal module descriptor.
package descriptors

interface ModuleDescriptor
