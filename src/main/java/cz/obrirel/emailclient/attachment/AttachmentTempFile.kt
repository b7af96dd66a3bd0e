/*
 * Pairs a saved attachment copy's file name with its path, stored as uri.
 */
package cz.obrirel.emailclient.attachment

data class AttachmentTempFile(val name: String, val uri: String)
