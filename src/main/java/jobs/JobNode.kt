package jobs

abstract class JobNode : NodeBase(), Incomplete, NodeListHolder {
    lateinit var job: JobSupport

    override val isActive: Boolean
        get() = true

    override val list: NodeList?
        get() = null

    override fun toString(): String {
        val name = this.javaClass

        val currentJob = this.job
        return name.getSimpleName() + "@" + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(currentJob) + "]"
    }

    // Swaps this node out of the job's state for the empty state, or unlinks it when the state holds a node list.
    public override fun removeSelf() {
        // The job is read on every pass, so a change made by another thread is seen before the
        // swap is retried.
        val currentJob = this.job
        val empty = JobKt.EMPTY_ACTIVE
        var updated: Boolean
        do {
            val state = currentJob.getState()
            if (state !is JobNode) {
                if (state !is NodeListHolder || state.list == null) {
                    return
                }
                this.removeFromList()
                return
            }

            // A different single node holds the state, so this node is already detached and
            // nothing changes.
            if (state !== this) {
                return
            }

            // This fails if the state changed after it was read, and the loop then reads it again.
            updated = JobSupport.stateUpdater.compareAndSet(currentJob, state, empty)
        } while (!updated)

    }
}
