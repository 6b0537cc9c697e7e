/*
 * Hands each new value to observers at most once per owner class, so a re-attached owner does not
 * get an old value replayed. Each observer is wrapped so it fires only when it flips its owner's
 * flag from false to true. setValue and postValue reset every flag before they publish.
 */
package com.taltato.searcher.util.arch

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

open class OnceLiveEvent<T> : MutableLiveData<T>() {

    private val map = ConcurrentHashMap<String, AtomicBoolean>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Flags are keyed by simple class name. Two live owners of the same class share one flag,
        // so only one of them gets each value.
        map.getOrPut(owner.javaClass.simpleName) { AtomicBoolean(false) }

        super.observe(owner, Observer<T> {
            if (map[owner.javaClass.simpleName]?.compareAndSet(false, true) == true) {
                observer.onChanged(it)
            }
        })
    }

    override fun setValue(t: T?) {
        map.entries.forEach {
            it.setValue(AtomicBoolean(false))
        }

        super.setValue(t)
    }

    override fun postValue(value: T) {
        map.entries.forEach {
            it.setValue(AtomicBoolean(false))
        }

        super.postValue(value)
    }

    @MainThread
    fun call() {
        value = null
    }
}
