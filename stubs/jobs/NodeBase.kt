// Stand-in for kotlinx.coroutines' LockFreeLinkedListNode: a node that sits in at most one NodeList.
package jobs

abstract class NodeBase {
    @JvmField
    var owner: NodeList? = null

    open fun removeSelf() {
        removeFromList()
    }

    fun removeFromList() {
        owner?.nodes?.remove(this)
        owner = null
    }
}
