package app.math;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The shape of kotlin.ranges, which these hand on to: coerceAtLeast(a, b) is a.coerceAtLeast(b) (never below b), coerceAtMost(a, b)
 * is a.coerceAtMost(b) (never above b), coerceIn (throws IllegalArgumentException when min > max),
 * downTo(from, to) is from downTo to, step(vector, step) is vector step step, until(start, end) is start until end.
 */
public class MathBase {
    public static float coerceAtLeast(float a, float b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static int coerceAtLeast(int a, int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static long coerceAtLeast(long a, long b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static float coerceAtMost(float a, float b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static int coerceAtMost(int a, int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static long coerceAtMost(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static Vector downTo(int from, int to) {
        return new Vector(RangesKt.downTo(from, to));
    }

    public static Vector step(Vector vector, int step) {
        IntProgression progression = IntProgression.Companion.fromClosedRange(vector.getFirst(), vector.getLast(), vector.getStep());
        return new Vector(RangesKt.step(progression, step));
    }

    public static CharRange until(int start, int end) {
        IntRange range = RangesKt.until(start, end);
        return new CharRange(range.getFirst(), range.getLast());
    }
}
