package app.math;

/**
 * A closed range of ints (kotlin.ranges.IntRange's shape): start..endInclusive, empty when start > endInclusive.
 */
public final class CharRange {
    private final int start;
    private final int endInclusive;

    CharRange(int start, int endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public int getStart() {
        return start;
    }

    public int getEndInclusive() {
        return endInclusive;
    }

    public boolean isEmpty() {
        return start > endInclusive;
    }
}
