package cz.obrirel.kommons.mvvm

/**
 * Marker of the actions a view hands back to its fragment or controller.
 */
interface IViewActions
