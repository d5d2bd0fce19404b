/*
 * One day cell of the sign-in strip. It inflates its own layout and shows a label from a styled
 * attribute. setSignedIn swaps the icon and the ad marker to match the signed and isBuQian flags.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import walk.stepsync.android.R

class SyncSignItem(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private var itemText: String? = null
    private var itemIcon: Drawable? = null


    /**
     * The label waits in a field until onFinishInflate. The background starts as not signed in,
     * and setSignedIn never changes it.
     */
    init {
        val tl = context.obtainStyledAttributes(
            attrs, R.styleable._sync_SignInItem, 0,
            0
        )
        if (tl.hasValue(0)) {
            itemText = tl.getString(0)
        }

        tl.recycle()
        LayoutInflater.from(context).inflate(R.layout.sync_item_signin, this, true)
        this.setBackgroundResource(R.drawable.sync_bg_item_not_signed_in)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.sync_iv_sign_text).text = itemText
    }

    /**
     * Signed takes precedence over isBuQian. An unsigned isBuQian day gets the dark icon and a
     * visible ad marker. Any other unsigned day gets the normal icon with the marker gone. Each
     * call decodes a new bitmap.
     */
    fun setSignedIn(isSigned:Boolean, isBuQian:Boolean =false){
        if (isSigned){
            itemIcon = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.sync_icon_sign_already))

        }else{
            itemIcon = if (isBuQian){
             BitmapDrawable(
                 resources,
                 BitmapFactory.decodeResource(resources, R.drawable.sync_icon_sign_drak))
            }else{
                BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.sync_icon_sign_normal))

            }

        }
        if (isBuQian && !isSigned){
                findViewById<ImageView>(R.id.sync_iv_sign_ad).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.sync_iv_sign_ad).visibility = View.GONE

        }


        findViewById<ImageView>(R.id.sync_iv_sign_icon).setImageDrawable(itemIcon)
    }
}
