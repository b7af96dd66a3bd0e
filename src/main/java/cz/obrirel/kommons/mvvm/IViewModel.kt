package cz.obrirel.kommons.mvvm

/**
 * Model of a screen. The fragment tells it when its view is bound and unbound.
 */
interface IViewModel {

    fun onBind() {}

    fun onUnbind() {}
}
