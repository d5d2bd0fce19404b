/*
 * A run of count consecutive indices starting at start.
 */
package walk.stepsync.android.game.slot.widget;

public class ItemRange {
    int start = 0;
    int count = 0;

    public ItemRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    /**
     * For example, start 5 and count 3 covers 5 to 7. With count 0, the last index is start - 1,
     * so nothing is contained.
     */
    public boolean contains(int index) {
        return index >= start && index <= getLast();
    }

    public int getLast() {
        return start + count - 1;
    }
}
