// Stands for kotlin-reflect's internal type parameter descriptor: its variance kind.
package descriptors

interface DescriptorOwner {
    fun kind(): Int
}
