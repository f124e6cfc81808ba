package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import util.function.Function1

/**
 * Pairs a ViewModel class with the function that builds it from CreationExtras.
 */
class Initializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: Function1<CreationExtras, T>
)
