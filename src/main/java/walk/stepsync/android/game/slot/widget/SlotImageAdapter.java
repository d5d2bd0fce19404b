/*
 * Supplies the slot wheel with square image cells: each position maps to one entry of the items
 * array, and getView reuses a passed-in cell or inflates a new one before sizing and filling its
 * image.
 */
package walk.stepsync.android.game.slot.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import walk.stepsync.android.R;
import walk.stepsync.android.main.view.BoostImageView;

public class SlotImageAdapter  extends BaseWheelAdapter {
    private Context context;
    private LinearLayout.LayoutParams itemParams;
    private String[] items;
    int itemSize;

    public SlotImageAdapter(Context context, String[] items, int itemSize) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
        // A single params object of itemSize by itemSize is built once and set on every cell's
        // image, so all cells share one square size.
        this.itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public View getView(int index, View itemView, ViewGroup viewGroup) {
        LinearLayout view;
        if (itemView != null) {
            view = (LinearLayout) itemView;
        } else {
            view = (LinearLayout) View.inflate(this.context, R.layout.boost_layout_slot_ma_item, null);
        }
        BoostImageView imageView = (BoostImageView) view.findViewById(R.id.iv_slot_item);
        imageView.setLayoutParams(this.itemParams);
        imageView.setImageResource(this.items[index]);
        return view;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }
}
