/*
 * Collects class-and-initializer pairs in order and passes a snapshot of them to a new
 * ViewModelFactory on each build call.
 */
package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactoryBuilder {

    private val initializers: MutableList<Initializer<*>> = mutableListOf()

    fun build(): ViewModelProvider.Factory =
        ViewModelFactory(*initializers.toTypedArray())

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: Function1<CreationExtras, T>
    ) {
        // Adding a class twice keeps both entries; later additions do not reach factories that are
        // already built.
        initializers.add(Initializer(clazz.java, initializer))
    }
}
