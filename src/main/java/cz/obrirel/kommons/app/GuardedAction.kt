package cz.obrirel.kommons.app

/**
 * Action that runs only when its guard allows it.
 */
interface GuardedAction<T> {

    operator fun invoke(value: T)
}
