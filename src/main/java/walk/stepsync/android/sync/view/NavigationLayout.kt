/*
 * A LinearLayout that keeps one SelectableItem child marked as selected. After inflation, each
 * such child gets this layout as its click listener and is indexed by its view id. Clicks go
 * through selectItem, which moves the selected flag and reports the new key to selectedListener.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout

class NavigationLayout(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * The keys are view ids, so selectItem positions and selectedPosition are ids rather than
     * child indices. A duplicate id overwrites the earlier entry.
     */
    private val childItems = SparseArray<SelectableItem>()
    private var selectedPosition = 0
    var selectedListener: ((Int) -> Unit)? = null
    var canInvokeClick :Boolean = true


    override fun onFinishInflate() {
        super.onFinishInflate()
        initChildren()
    }

    private fun initChildren() {
        for (index in 0 until childCount) {
            var child = getChildAt(index)
            if (child is SelectableItem) {
                child.setOnClickListener(this)
                childItems.put(child.id, child)
            }
        }
        selectItem(selectedPosition)
    }

    public fun selectItem(position: Int, onlyClickItem: Boolean = false) {
        val curSltPos = selectedPosition
        // Nothing happens when the key is unchanged or canInvokeClick is false. An only-click item
        // reports the click but leaves the selection where it was.
        if (curSltPos != position && canInvokeClick) {
            if (onlyClickItem) {
                selectedListener?.invoke(position)
            } else {
                childItems[curSltPos]?.setSelected(false)
                childItems[position]?.setSelected(true)
                selectedPosition = position
                selectedListener?.invoke(position)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v is SelectableItem) {
            selectItem(v.id, v.isOnlyClick())
        }
    }
}
