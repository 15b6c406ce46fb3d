package com.dormelin.weeye.view.activity.cloud.svm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Hands the same view model to every screen of a flow (the cloud purchase pages). The instance lives while at least one
 * screen that asked for it is alive and is cleared when the last of them is destroyed.
 */
object ShareViewModelProvider {
    private val stores = HashMap<Class<*>, ViewModelStore>()
    private val owners = HashMap<Class<*>, MutableSet<LifecycleOwner>>()

    @JvmStatic
    fun <T : ViewModel> get(owner: LifecycleOwner, modelClass: Class<T>): T {
        val store = stores.getOrPut(modelClass) { ViewModelStore() }
        val users = owners.getOrPut(modelClass) { HashSet() }
        if (users.add(owner)) {
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        users.remove(source)
                        if (users.isEmpty()) {
                            owners.remove(modelClass)
                            stores.remove(modelClass)?.clear()
                        }
                    }
                }
            })
        }
        return ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[modelClass]
    }
}
