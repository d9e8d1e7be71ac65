/*
 * Exposes one loading flag for the memory-clean screen's scan; it stays null until first set.
 */
package cn.lormetro.dralarix.ui.main

import androidx.lifecycle.MutableLiveData
import galbedex.lib.ui.BaseViewModel

class MemoryCleanViewModel : BaseViewModel() {
    /**
     * True while the installed apps are being scanned; the screen turns the spinner meanwhile.
     */
    val loading = MutableLiveData<Boolean>()
}
