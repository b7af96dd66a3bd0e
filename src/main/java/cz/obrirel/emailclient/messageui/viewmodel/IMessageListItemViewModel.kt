/*
 * Marker type for entries shown in the message list; it declares no members.
 */
package cz.obrirel.emailclient.messageui.viewmodel

interface IMessageListItemViewModel
