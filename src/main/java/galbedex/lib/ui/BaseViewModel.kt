package galbedex.lib.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/**
 * A view model that also follows the lifecycle of the screen that observes it.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver
