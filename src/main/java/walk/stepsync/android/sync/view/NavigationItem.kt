/*
 * A navigation tab that inflates its own content and shows a background image and a label taken
 * from styled attributes. The constructor stores both values in fields. onFinishInflate and the
 * setters then push them into the child views. Selecting the tab hides the label but keeps its
 * space.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import walk.stepsync.android.R

class NavigationItem(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), SelectableItem {

    private var itemBg: Drawable? = null
    private var itemText: String? = null

    init {
        // Attributes are read by index within the styleable. The layout id is read before recycle,
        // because the typed array can't be used after it is recycled.
        val tl = context.obtainStyledAttributes(attrs, R.styleable.Sync_NavigationItem, 0, 0)
        if (tl.hasValue(0)) {
            itemBg = tl.getDrawable(0)
        }
        if (tl.hasValue(7)) {
            itemText = tl.getString(7)
        }

        var layoutId = tl.getResourceId(3, 0)
        tl.recycle()
        // A missing or zero layout attribute falls back to the default item layout.
        if (layoutId <= 0) {
            layoutId = R.layout.sync_navigation_item
        }
        LayoutInflater.from(context).inflate(layoutId, this, true)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageView>(R.id.item_bg)?.setImageDrawable(itemBg)
        findViewById<TextView>(R.id.item_text)?.text = itemText
    }

    override fun isOnlyClick(): Boolean {
        return false
    }

    fun setItemBg(bg: Drawable) {
        itemBg = bg
        findViewById<ImageView>(R.id.item_bg)?.setImageDrawable(bg)
    }

    fun setItemText(text: String) {
        itemText = text
        findViewById<TextView>(R.id.item_text)?.text = itemText
    }

    fun setItemIcon(icon: Drawable) {

    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the item keeps its size when
     * selected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            findViewById<TextView>(R.id.item_text).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.item_text).visibility = View.VISIBLE

        }
    }
}
