// Stands for kotlin-reflect's internal classifier with type parameters.
package descriptors

interface Classifier
