package cz.obrirel.emailclient.app

import cz.obrirel.emailclient.utils.property.DefaultableProperty

/** The app's scroll listener, shared by the screens of the home screen. */
class AppScrollListenerProperty(defaultValue: AppScrollListener) : DefaultableProperty<AppScrollListener>(defaultValue)
