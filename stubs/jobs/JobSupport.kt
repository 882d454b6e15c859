// Stand-in for kotlinx.coroutines' JobSupport and its helpers: the job's state, swapped atomically
// through stateUpdater; JobKt.EMPTY_ACTIVE is the active state with no handlers;
// DebugStrings.hexAddress is the identity hash in hex used by toString.
package jobs

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class JobSupport(@Volatile @JvmField var _state: Any? = JobKt.EMPTY_ACTIVE) {
    fun getState(): Any? = _state

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<JobSupport, Any> =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "_state")
    }
}

class Empty(override val isActive: Boolean) : Incomplete {
    override val list: NodeList?
        get() = null
}

object JobKt {
    @JvmField
    val EMPTY_ACTIVE = Empty(true)
}

object DebugStrings {
    @JvmStatic
    fun hexAddress(o: Any): String = Integer.toHexString(System.identityHashCode(o))
}
