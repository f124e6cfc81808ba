/*
 * Pairs a ViewModel class with a function that builds it from creation extras.
 */
package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class Initializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: Function1<CreationExtras, T>
)
