package app.math;

/**
 * Every method forwards unchanged to the MathBase method of the same name, so edge cases such as a
 * coerceIn whose min exceeds max are decided there, not here.
 */
public final class MathUtils extends MathBase {

     public static float coerceAtLeast(float a, float b) {
          return MathBase.coerceAtLeast(a, b);
     }

     public static int coerceAtLeast(int a, int b) {
          return MathBase.coerceAtLeast(a, b);
     }

     public static long coerceAtLeast(long a, long b) {
          return MathBase.coerceAtLeast(a, b);
     }

     public static float coerceAtMost(float a, float b) {
          return MathBase.coerceAtMost(a, b);
     }

     public static int coerceAtMost(int a, int b) {
          return MathBase.coerceAtMost(a, b);
     }

     public static long coerceAtMost(long a, long b) {
          return MathBase.coerceAtMost(a, b);
     }

     public static int coerceIn(int value, int min, int max) {
          return MathBase.coerceIn(value, min, max);
     }

     public static long coerceIn(long value, long min, long max) {
          return MathBase.coerceIn(value, min, max);
     }

     public static Vector downTo(int from, int to) {
          return MathBase.downTo(from, to);
     }

     public static Vector step(Vector vector, int step) {
          return MathBase.step(vector, step);
     }

     public static CharRange until(int start, int end) {
          return MathBase.until(start, end);
     }
}
