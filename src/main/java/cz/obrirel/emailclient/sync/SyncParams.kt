/*
 * Read-only bundle describing one sync request: folder, kind of sync, and a source label shown by
 * toString.
 */
package cz.obrirel.emailclient.sync

class SyncParams(val folderId: Int,
                 val syncType: SyncType,
                 val debugSource: String
) {

    override fun toString() = "SyncParams{folderId=$folderId, syncType=$syncType, source=$debugSource}"

    enum class SyncType {
        Initial,
        Complete,
        Folder,
        Draft
    }

}
