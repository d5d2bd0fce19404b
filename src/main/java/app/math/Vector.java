/*
 * Holds a Kotlin IntProgression's first, last and step as plain fields; MathBase builds it and
 * turns those fields back into a progression.
 */
package app.math;

import kotlin.ranges.IntProgression;

/**
 * An arithmetic progression of ints (kotlin.ranges.IntProgression's shape): first, last and step.
 */
public final class Vector {
    private final int first;
    private final int last;
    private final int step;

    Vector(IntProgression progression) {
        this.first = progression.getFirst();
        this.last = progression.getLast();
        this.step = progression.getStep();
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    public int getStep() {
        return step;
    }

    public boolean isEmpty() {
        // Direction follows step's sign: first 5, last 1, step -2 is not empty.
        return step > 0 ? first > last : first < last;
    }
}
