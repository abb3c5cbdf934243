/*
 * Each call returns a new KeyValueModel, so no instance is shared.
 */
package app.model

object KeyValueModelFactory : () -> KeyValueModel {
    override fun invoke(): KeyValueModel = KeyValueModel()
}
