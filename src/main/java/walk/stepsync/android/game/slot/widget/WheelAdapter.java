/*
 * Declares what a wheel needs from its data source: an item count, item and empty views built from
 * a reusable view and parent, and data-change observer registration.
 */
package walk.stepsync.android.game.slot.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

interface WheelAdapter {
    int getCount();

    View getEmptyView(View view, ViewGroup viewGroup);

    View getView(int i, View view, ViewGroup viewGroup);

    void registerDataSetObserver(DataSetObserver dataSetObserver);

    void unregisterDataSetObserver(DataSetObserver dataSetObserver);
}
