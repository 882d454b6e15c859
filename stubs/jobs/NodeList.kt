// Stand-in for kotlinx.coroutines' NodeList and the interfaces of job states: a state that is not
// final yet (Incomplete), a state that may hold a node list (NodeListHolder), and the list itself.
package jobs

import java.util.concurrent.CopyOnWriteArrayList

interface NodeListHolder {
    val list: NodeList?
}

interface Incomplete : NodeListHolder {
    val isActive: Boolean
}

class NodeList : NodeListHolder {
    val nodes = CopyOnWriteArrayList<NodeBase>()

    override val list: NodeList
        get() = this

    fun add(node: NodeBase) {
        node.owner = this
        nodes.add(node)
    }
}
