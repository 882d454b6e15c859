/*
 * Checks how JobNode.removeSelf acts on its job's state in its three forms and the format of its
 * toString.
 */
package jobs;

import static org.junit.Assert.*;

import org.junit.Test;

public class JobNodeTest {
    @Test
    public void removeSelfAndToString() {
        JobSupport job = new JobSupport();
        JobNode a = new JobNode() {};
        JobNode b = new JobNode() {};
        a.setJob(job);
        job._state = a;
        // When the job's state is this node itself, removing it resets the state to EMPTY_ACTIVE.
        a.removeSelf();
        assertSame(JobKt.EMPTY_ACTIVE, job.getState());
        job._state = b;
        // When the state is a different single node, removeSelf leaves it unchanged.
        a.removeSelf();
        assertSame(b, job.getState());
        NodeList list = new NodeList();
        list.add(a);
        list.add(b);
        job._state = list;
        // When the state is a NodeList, only this node is taken out of the list.
        a.removeSelf();
        assertEquals(1, list.getNodes().size());
        assertSame(b, list.getNodes().get(0));
        assertEquals("@" + Integer.toHexString(System.identityHashCode(a))
                + "[job@" + Integer.toHexString(System.identityHashCode(job)) + "]", a.toString());
    }
}
