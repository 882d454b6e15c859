// Stand-in for AndroidX collection's ContainerHelpers: binary search over the first size keys of a
// sorted int array.
package collection;

public final class ContainerHelpers {
    /** Index of key, or the complement (~) of the index where it would be inserted. */
    public static int binarySearch(int size, int key, int[] keys) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int value = keys[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
