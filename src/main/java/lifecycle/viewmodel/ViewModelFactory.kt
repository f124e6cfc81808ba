/*
 * Builds a ViewModel by scanning the registered initializers for ones whose class equals the
 * requested class and calling them with the given extras.
 */
package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // The last initializer registered for the class wins
        var viewModel: T? = null
        for (initializer in initializers) {
            if (initializer.viewModelClass == modelClass) {
                // Every matching initializer is invoked, so earlier matches still run before their
                // result is overwritten.
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // Reached with null when no initializer matched the requested class.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

}
