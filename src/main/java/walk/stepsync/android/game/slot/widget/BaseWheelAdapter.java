/*
 * Default part of a wheel adapter: it keeps a lazily created list of data-set observers and
 * supplies no empty view.
 */
package walk.stepsync.android.game.slot.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
abstract class BaseWheelAdapter implements WheelAdapter {

    // Observers
    private List<DataSetObserver> observers = null;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is built on the first registration. Registering the same observer twice stores
        // it twice.
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Before any registration there is no list, so unregistering is a no-op. Otherwise one
        // matching entry is removed.
        if (observers != null) {
            observers.remove(observer);
        }
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }
}
