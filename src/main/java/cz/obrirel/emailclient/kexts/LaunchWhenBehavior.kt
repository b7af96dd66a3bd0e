package cz.obrirel.emailclient.kexts

/**
 * Lists what to do with a task that is already running for a block.
 */
enum class LaunchWhenBehavior {
    /**
     * continue running the block in the same instance
     */
    ContinueRunning,
    /**
     * cancel the current task and rerun the block in the same lifecycle state
     */
    Restart,
    /**
     * cancel the current task
     */
    Cancel
}
