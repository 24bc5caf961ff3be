package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Passes on every value but null. A null replaces the held value, so an observer registered later
 * (a recreated screen) is handed nothing until the next value.
 */
fun <T : Any> LiveData<T?>.nonNull(): LiveData<T> = object : MediatorLiveData<T>() {
    init {
        addSource(this@nonNull) { value = it }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
        super.observe(owner) { if (it != null) observer.onChanged(it) }
}
