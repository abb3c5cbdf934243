// Stands for kotlin-reflect's internal module class resolver, which a merged class implements.
package callbacks

interface Callback
