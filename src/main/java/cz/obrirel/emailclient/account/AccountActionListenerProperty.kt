/*
 * Holds an account action listener as a DefaultableProperty, seeded with its default listener.
 */
package cz.obrirel.emailclient.account

import cz.obrirel.emailclient.utils.property.DefaultableProperty

class AccountActionListenerProperty(defaultValue: IAccountActionListener) : DefaultableProperty<IAccountActionListener>(defaultValue)
