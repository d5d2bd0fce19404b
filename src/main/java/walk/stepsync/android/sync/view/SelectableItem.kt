/*
 * Marks an item that can be shown as selected and that says whether it only reacts to clicks.
 */
package walk.stepsync.android.sync.view

interface SelectableItem {
    fun setSelected(selected: Boolean)
    fun isOnlyClick(): Boolean
}
