/*
 * Converts between Priority values and integer codes in both directions, with three pairs defined
 * in one map and mirrored into a reverse lookup.
 */
package app.core;

import android.util.SparseArray;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PriorityMapping {
    
    public static SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static HashMap<Priority,Integer> valueByPriority = new HashMap<>();
    static {
        // For example, toValue(Priority.HIGHEST) returns 2 and fromValue(2) returns HIGHEST.
        valueByPriority.put(Priority.DEFAULT,   0);
        valueByPriority.put(Priority.VERY_LOW,  1);
        valueByPriority.put(Priority.HIGHEST,   2);
    }
    static {
        // Static blocks run in textual order, so the forward map is already filled when it is
        // inverted here.
        for (Priority priority : valueByPriority.keySet())
            priorityByValue.append(valueByPriority.get(priority),
                                   priority);
    }
    
    
    
    public static int toValue(Priority priority_)
    {
        Integer value = valueByPriority.get(priority_);
        // Any Priority left out of the map, including null, throws here instead of returning a
        // default.
        if (null == value)
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority_);
        return value;
    }
    
    public static Priority fromValue(int value_)
    {
        Priority priority = priorityByValue.get(value_);
        // Any code other than 0, 1 or 2 throws; for example, fromValue(3) fails.
        if (null == priority)
            throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown Priority for value ", value_));
        return priority;
    }
    
}
