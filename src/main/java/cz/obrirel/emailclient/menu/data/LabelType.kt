/*
 * Maps "folder" exactly to Folder; every other string becomes Label.
 */
package cz.obrirel.emailclient.menu.data

enum class LabelType {
	Folder,
	Label;

	companion object {
		fun from(type: String): LabelType =
			if (type == "folder") Folder
			else Label
	}
}
