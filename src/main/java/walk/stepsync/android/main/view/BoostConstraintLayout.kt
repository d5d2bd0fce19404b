/*
 * Reads an optional background name from the first attribute of R.styleable.CustonResource during
 * construction, then applies it once inflation is finished. The name is first looked up as a
 * drawable resource in the package of R. If no such resource exists, ResourceLoader.loadDrawable
 * supplies the drawable instead.
 */
package walk.stepsync.android.main.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.text.ResourceLoader

import walk.stepsync.android.R

class BoostConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mReSourceBg: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.CustonResource, 0, 0)
        if (typedArray.hasValue(0)) {
            mReSourceBg = typedArray.getString(0)
        }
        // The TypedArray has to be recycled once the value has been copied into mReSourceBg.
        typedArray.recycle()
    }

    private fun loadReSources() {
        val resources = resources
        // If R's class reports no package, the context's package name is used for the lookup.
        val pkgName = R::class.java.`package`?.name ?: context.packageName
        mReSourceBg?.let {

            val resID = resources.getIdentifier(it, "drawable", pkgName)
            // getIdentifier returns 0 when the package has no drawable of that name.
            if (resID != 0) {
                setBackgroundResource(resID)
            } else {
                val drawable = ResourceLoader.loadDrawable(context, it)
                setBackgroundDrawable(drawable)
            }
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        loadReSources()
    }
}
