package cz.obrirel.kommons.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map as lifecycleMap

/**
 * LiveData of [transform] applied to each value of this one (androidx.lifecycle's map).
 */
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> = lifecycleMap(transform)
