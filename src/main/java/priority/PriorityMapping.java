/*
 * Two-way mapping between Priority values and small integers, built once in the static block. An
 * EnumMap holds Priority to int and a SparseArray holds the reverse, both filled from the same
 * entries so they stay in agreement. Only DEFAULT, VERY_LOW and HIGHEST are mapped, to 0, 1 and 2.
 * toValue throws IllegalStateException for any other Priority, and fromValue throws
 * IllegalArgumentException for any other int, for example fromValue(3).
 */
package priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.EnumMap;

import transport.Priority;

public final class PriorityMapping {
  public static final SparseArray<Priority> priorities;
  public static final EnumMap<Priority, Integer> valuesByPriority = new EnumMap<>(Priority.class);

  static {
    valuesByPriority.put(Priority.DEFAULT, 0);
    valuesByPriority.put(Priority.VERY_LOW, 1);
    valuesByPriority.put(Priority.HIGHEST, 2);
    priorities = new SparseArray<>();
    for (Priority priority : valuesByPriority.keySet()) {
      int priorityValue = valuesByPriority.get(priority);
      priorities.append(priorityValue, priority);
    }
  }

  public static int toValue(@NonNull Priority priority) {
    Integer value = valuesByPriority.get(priority);
    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }

  @NonNull
  public static Priority fromValue(int value) {
    Priority priority = priorities.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
    return priority;
  }
}
