// Stands for kotlin-reflect's internal module (its package fragment provider).
package descriptors

interface Module
