package cz.obrirel.auth.app

interface IBackKeyCallback {
    /** True when the back key was used up here. */
    fun onBackKeyClicked(): Boolean
}
