package cz.obrirel.emailclient.utils.version

/**
 * An enum app version status determination
 */
enum class AppVersionState {
    NewInstall,
    MajorUpdate,
    MinorUpdate,
    RevisionUpdate,
    BuildUpdate,
    NoChange;

    /**
     * Verifies whether the current version status is at least as significant as the given one
     * @param version Version status to compare
     * @return True for at least the same version, otherwise false
     */
    fun isAtLeast(version: AppVersionState): Boolean {
        // A lower ordinal is more significant, so declaration order matters; e.g. MajorUpdate is
        // at least MinorUpdate.
        return ordinal <= version.ordinal
    }
}
