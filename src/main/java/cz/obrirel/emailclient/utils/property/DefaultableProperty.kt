/*
 * Holds a nullable override; get returns the default while it is null.
 */
package cz.obrirel.emailclient.utils.property

open class DefaultableProperty<T>(private val defaultValue: T) {
    private var value:T? = null

    fun get() = value ?: defaultValue

    fun set(value: T?) {
        this.value = value
    }
}
