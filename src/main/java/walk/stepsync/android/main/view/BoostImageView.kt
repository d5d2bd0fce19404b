/*
 * Reads optional names for the background (attribute index 0) and the image source (index 1) from
 * R.styleable.CustonResource, then applies them after inflation. Each name is first resolved as a
 * drawable resource in R's package. When no such resource exists, ResourceLoader.loadBitmap
 * supplies a bitmap, which is wrapped in a BitmapDrawable for the background.
 */
package walk.stepsync.android.main.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView

import app.text.ResourceLoader

import walk.stepsync.android.R
import walk.stepsync.android.WalkBoostApp

class BoostImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var mReSourceBg: String? = null
    var mReSourceSrc: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.CustonResource, 0, 0)

        if (typedArray.hasValue(0)) {
            mReSourceBg = typedArray.getString(0)
        }
        if (typedArray.hasValue(1)) {
            mReSourceSrc = typedArray.getString(1)
        }
        // The TypedArray has to be recycled once both names have been copied.
        typedArray.recycle()
    }

    private fun loadResources() {
        val resources = resources
        val pkgName = R::class.java.`package`?.name ?: context.packageName

        mReSourceBg?.let {
            val resID = resources.getIdentifier(it, "drawable", pkgName)
            // A resID of 0 means no drawable of that name exists, so the bitmap loader is used
            // instead.
            if (resID != 0) {
                setBackgroundResource(resID)
            } else {
                val drawable = ResourceLoader.loadBitmap(context, it)
                setBackgroundDrawable(BitmapDrawable(drawable))
            }
        }

        mReSourceSrc?.let {
            val resID = resources.getIdentifier(it, "drawable", pkgName)
            if (resID != 0) {
                setImageResource(resID)
            } else {
                val drawable = ResourceLoader.loadBitmap(context, it)
                setImageBitmap(drawable)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        loadResources()
    }

    /**
     * This overload takes a name rather than an id. It loads through ResourceLoader.loadDrawable
     * with the application context and does not try getIdentifier first, unlike loadResources.
     */
    fun setImageResource(resId: String) {
        setImageDrawable(ResourceLoader.loadDrawable(WalkBoostApp.appContext,resId))
    }
}
