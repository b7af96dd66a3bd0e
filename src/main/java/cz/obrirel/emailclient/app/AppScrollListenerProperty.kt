package cz.obrirel.emailclient.app

import cz.obrirel.emailclient.utils.property.DefaultableProperty

/**
 * The app's scroll listener; the screens report to whichever is set, else to the default.
 */
class AppScrollListenerProperty(defaultValue: AppScrollListener) : DefaultableProperty<AppScrollListener>(defaultValue)
