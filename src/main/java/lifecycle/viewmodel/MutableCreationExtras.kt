/*
 * A writable CreationExtras that starts with a copy of another extras' entries and takes new ones
 * by key.
 */
package lifecycle.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

    init {
        extrasMap.putAll(initialExtras.extrasMap)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? =
        extrasMap[key] as? T

    fun <T> put(key: Key<T>, value: T) {
        extrasMap[key] = value
    }
}
