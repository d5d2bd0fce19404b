/*
 * Keeps detached wheel item views for reuse in two pools: one for positions inside the adapter's
 * range (or any position on a cyclic wheel) and one for positions outside it. recycleItems strips
 * children outside the visible range from a layout, and the poll methods return pooled views
 * oldest first.
 */
package walk.stepsync.android.game.slot.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class SlotViewRecycler {

    private SlotWheelView wheelView;
    /**
     * Both pools stay null until addView creates them on the first recycle.
     */
    private List<View> inRangeViews = null;
    private List<View> outOfRangeViews = null;

    public SlotViewRecycler(SlotWheelView wheelView) {
        this.wheelView = wheelView;
    }

    private List<View> addView(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }

    private View removeFirstView(List<View> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }//removeFirstView

    /**
     * On a non-cyclic wheel an index below 0 or at or above count goes to the out-of-range pool;
     * otherwise a negative index is wrapped by adding count, e.g. -1 with 5 items becomes 4.
     */
    private void recycleView(View view, int index) {
        try {
            int count = this.wheelView.getViewAdapter().getCount();
            if ((index < 0 || index >= count) && !this.wheelView.isCyclic()) {
                this.outOfRangeViews = addView(view, this.outOfRangeViews);
                return;
            }
            while (index < 0) {
                index += count;
            }
            int modelIndex = index % count;
            this.inRangeViews = addView(view, this.inRangeViews);
        } catch (Exception e) {
        }
    }//recycleView

    public void clearViews() {
        if (this.inRangeViews != null) {
            this.inRangeViews.clear();
        }
        if (this.outOfRangeViews != null) {
            this.outOfRangeViews.clear();
        }
    }//clearViews

    public View pollOutOfRangeView() {
        return removeFirstView(this.outOfRangeViews);
    }//pollOutOfRangeView

    public View pollInRangeView() {
        return removeFirstView(this.inRangeViews);
    }//pollInRangeView

    /**
     * Pairs children with consecutive indexes from i. A removed child leaves the child slot
     * unchanged, since the next child shifts into it, and removing the first child moves i up by
     * one. For example, i=3, range 4..6 and children for 3..7 returns 4.
     */
    public int recycleItems(LinearLayout linearLayout, int i, ItemRange itemRange) {
        int index = i;
        int i2 = 0;
        while (i2 < linearLayout.getChildCount()) {
            if (itemRange.contains(index)) {
                i2++;
            } else {
                recycleView(linearLayout.getChildAt(i2), index);
                linearLayout.removeViewAt(i2);
                if (i2 == 0) {
                    i++;
                }
            }
            index++;
        }
        return i;
    }//recycleItems
}//class SlotViewRecycler
