// Stand-in for Kotlin's AbstractList: a read-only list whose size is getSize().
package collections;

import java.util.AbstractList;

public abstract class BaseList extends AbstractList<Object> {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
