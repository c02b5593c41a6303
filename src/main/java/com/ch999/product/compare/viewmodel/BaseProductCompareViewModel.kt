package com.ch999.product.compare.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Compare state: when to show the product picker, and when a page (tab) was added. */
abstract class BaseProductCompareViewModel : ViewModel() {
    protected val showDialog = MutableLiveData<Boolean>()
    protected val tabAdded = MutableLiveData<Int>()

    fun showDialogLiveData(): LiveData<Boolean> = showDialog

    fun tabAddedLiveData(): LiveData<*> = tabAdded
}
