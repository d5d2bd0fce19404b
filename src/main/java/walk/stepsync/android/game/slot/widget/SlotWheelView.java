/*
 * Renders a single slot reel by keeping a column of adapter views around currentItem and drawing
 * it through a canvas shifted by a pixel offset. Touches and programmatic scrolls go to the
 * scroller, whose callback feeds pixel deltas into doScroll. doScroll turns whole item heights of
 * offset into changes of currentItem, and onDraw rebuilds the column for the new range before
 * drawing it. When the scroller reports the end, the leftover offset is dropped and the listener
 * gets onSpinEnd, paired with the onSpinStart sent at scroll start.
 */
package walk.stepsync.android.game.slot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * One vertical reel (android-wheel style): the adapter's item views are laid out in a column
 * around currentItem and drawn shifted by the scrolling offset. Scrolls run through WheelScroller;
 * SlotViewRecycler reuses the item views that leave the visible range.
 */
public class SlotWheelView extends View {

    /**
     * Index of the centred item; once doScroll runs with a non-empty adapter, it is wrapped
     * (cyclic) or clamped into 0..count-1.
     */
    int currentItem = 0;

    private WheelAdapter viewAdapter;
    private boolean isCyclic = false;
    /**
     * Pixel shift of the column from the position where currentItem is centred. In a cyclic reel,
     * doScroll keeps its magnitude below one item height; at the ends of a non-cyclic reel the
     * clamp can leave it larger.
     */
    private int scrollingOffset = 0;
    /**
     * Adapter index of the first child in itemsLayout, which may be negative or past the end;
     * onDraw uses it to find currentItem's row.
     */
    private int firstItem = 0;
    /**
     * Never added to the view hierarchy; created lazily in rebuildItems, then measured, laid out
     * and drawn by hand in onDraw.
     */
    private LinearLayout itemsLayout;
    private final SlotViewRecycler recycle = new SlotViewRecycler(this);
    private final WheelScroller scroller;
    private WheelStateListener wheelStateListener;

    public SlotWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, new WheelScroller.ScrollCallback() {
            @Override
            public void onFlingStart() {
            }

            @Override
            public void onScrollStart() {
                if (wheelStateListener != null) wheelStateListener.onSpinStart(SlotWheelView.this);
            }

            @Override
            public void onScrollEnd() {
                // Dropping the remainder makes the reel snap to currentItem when the scroll stops.
                scrollingOffset = 0;
                invalidate();
                if (wheelStateListener != null) wheelStateListener.onSpinEnd(SlotWheelView.this);
            }

            @Override
            public void onScrolled(int delta) {
                doScroll(delta);
            }
        });
        scroller.setInterpolator(new DecelerateInterpolator(1.5f));
    }

    public void setWheelStateListener(WheelStateListener listener) {
        this.wheelStateListener = listener;
    }

    /**
     * Clearing the recycler and the column makes the next draw build rows from the new adapter;
     * currentItem is left as it was.
     */
    public void setViewAdapter(WheelAdapter adapter) {
        this.viewAdapter = adapter;
        recycle.clearViews();
        itemsLayout = null;
        invalidate();
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.isCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    /**
     * A non-cyclic reel ignores out-of-range indices, while a cyclic one wraps them: with 10
     * items, -3 becomes 7 and 23 becomes 3. The animated path scrolls the raw difference from
     * currentItem.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return;
        }
        int count = viewAdapter.getCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            while (index < 0) index += count;
            index %= count;
        }
        if (animated) {
            smoothScrollTo(index - currentItem, 0);
        } else {
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    /** Scrolls by itemsToScroll items (negative scrolls back) in time ms. */
    public void smoothScrollTo(int itemsToScroll, int time) {
        // Subtracting the offset already applied makes the scroll end on an item edge: 2 items of
        // 100 px with an offset of 30 asks for 170 px.
        scroller.smoothScrollBy(itemsToScroll * getItemHeight() - scrollingOffset, time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes touches when disabled or without an adapter.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        return scroller.handleTouch(event);
    }

    /**
     * Integer division truncates toward zero, so negative offsets work the same way. Example with
     * a height of 100 and currentItem 5: a delta of 250 gives count 2, pos 3 and an offset of 50.
     * In a non-cyclic reel of 3 items at currentItem 1, pos -1 is clamped to 0, count becomes 1
     * and the offset stays at 150.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter == null ? 0 : viewAdapter.getCount();
        if (isCyclic && itemCount > 0) {
            while (pos < 0) pos += itemCount;
            pos %= itemCount;
        } else if (itemCount > 0) {
            pos = Math.max(0, Math.min(pos, itemCount - 1));
            count = currentItem - pos;
        }
        currentItem = pos;
        scrollingOffset -= count * itemHeight;
        invalidate();
    }

    /**
     * Falls back to half the view height before any row is laid out, and to at least 1 so doScroll
     * never divides by zero.
     */
    private int getItemHeight() {
        if (itemsLayout != null && itemsLayout.getChildCount() > 0) {
            int h = itemsLayout.getChildAt(0).getHeight();
            if (h > 0) return h;
        }
        int h = getHeight() / 2;
        return h > 0 ? h : 1;
    }

    /**
     * Grows symmetrically around currentItem. With a height of 300 and items of 100, count goes 1
     * then 3 and stops, giving start currentItem-2 and count 5.
     */
    private ItemRange getItemsRange() {
        int itemHeight = getItemHeight();
        int first = currentItem;
        int count = 1;
        while (count * itemHeight < getHeight()) {
            first--;
            count += 2;
        }
        // one more item on each side for the part shown while scrolling
        return new ItemRange(first - 1, count + 2);
    }

    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        ItemRange range = getItemsRange();
        // The recycler gets the old first index and the new range, and its return value becomes
        // the first index the loops below extend from.
        firstItem = recycle.recycleItems(itemsLayout, firstItem, range);
        // If no child survived, or the first one lies outside the range, the column restarts empty
        // at range.start.
        if (itemsLayout.getChildCount() == 0 || !range.contains(firstItem)) {
            itemsLayout.removeAllViews();
            firstItem = range.start;
        }
        // Walks downward and inserts each row at position 0, so children stay in ascending index
        // order; it stops at the first null view.
        for (int i = firstItem - 1; i >= range.start; i--) {
            View view = getItemView(i);
            if (view == null) break;
            itemsLayout.addView(view, 0);
            firstItem = i;
        }
        // Continues after the last existing child up to range.getLast().
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            View view = getItemView(i);
            if (view == null) break;
            itemsLayout.addView(view);
        }
        // Exact width with unspecified height lets the column take the full height of all its
        // rows.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return null;
        }
        int count = viewAdapter.getCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                // Positions before 0 or past the end of a non-cyclic reel get the adapter's empty
                // view, taken from a separate recycled pool.
                return viewAdapter.getEmptyView(recycle.pollOutOfRangeView(), itemsLayout);
            }
            while (index < 0) index += count;
            index %= count;
        }
        View view = viewAdapter.getView(index, recycle.pollInRangeView(), itemsLayout);
        // addView throws if the child still has a parent, so a reused view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is built before the view has a width, since the column is measured to that
        // width.
        if (viewAdapter == null || viewAdapter.getCount() == 0 || getWidth() == 0) {
            return;
        }
        rebuildItems();
        int itemHeight = getItemHeight();
        // centre currentItem, shifted by the scrolling offset
        int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
        canvas.save();
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    public interface WheelStateListener {
        void onSpinStart(@NonNull SlotWheelView wheel);

        void onSpinEnd(@NonNull SlotWheelView wheel);
    }
}
