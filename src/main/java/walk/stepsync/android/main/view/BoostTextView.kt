/*
 * Shows text and optional left and right icons that XML attributes give by resource name rather
 * than by reference. init stores the raw names, and onFinishInflate resolves them once inflation
 * is done. Text is looked up as a string resource, with ResourceLoader as the fallback, and icons
 * are loaded through ResourceLoader.
 */
package walk.stepsync.android.main.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.text.ResourceLoader
import walk.stepsync.android.R

class BoostTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    var mReSourceText: String? = null
    var mResourceIconLeft: String? = null
    var mResourceIconRight: String? = null

    init {
        // CustonResource indices: 2 = text, 3 = left icon, 4 = right icon
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.CustonResource, 0, 0)
        if (a.hasValue(2))
            mReSourceText = a.getString(2)
        if (a.hasValue(3))
            mResourceIconLeft = a.getString(3)
        if (a.hasValue(4))
            mResourceIconRight = a.getString(4)
        a.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val res: Resources = resources
        // getPackage() can return null, so the app's own package name is the fallback; identifiers
        // are searched in the package that R belongs to.
        val packageName = R::class.java.getPackage()?.name ?: context.packageName
        mReSourceText?.let {
            val resId = res.getIdentifier(it, "string", packageName)
            // getIdentifier returns 0 when no string resource has that name, so the name is then
            // passed to ResourceLoader.getLocalizedString instead.
            if (resId != 0) {
                setText(resId)
            } else {
                this.text = ResourceLoader.getLocalizedString(context, it)
            }
        }
        val drawable1 = ResourceLoader.loadDrawable(context, mResourceIconLeft)
        drawable1?.let {
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its intrinsic width and height first.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        val drawable2 = ResourceLoader.loadDrawable(context, mResourceIconRight)
        drawable2?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        // With neither icon loaded, any drawables already on the view are left alone; otherwise
        // top and bottom drawables are cleared.
        if (drawable1 != null || drawable2 != null) {
            this.setCompoundDrawables(drawable1, null, drawable2, null)
        }
    }
}
