// Stand-in for the bundled Kwai SDK's ad renderer (not served): the plain placeholder an ad page
// shows, an "Ad" panel with a close button.
package com.kwai.network.framework.adCommon.activity

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class AdPlaceholderView(context: Context, title: String) : FrameLayout(context) {
    val adBody = TextView(context)
    val closeButton = Button(context)

    init {
        setBackgroundColor(Color.rgb(32, 32, 48))
        adBody.text = title
        adBody.setTextColor(Color.WHITE)
        adBody.textSize = 24f
        adBody.gravity = Gravity.CENTER
        adBody.setBackgroundColor(Color.rgb(255, 112, 40))
        addView(adBody, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { setMargins(48, 160, 48, 160) })
        closeButton.text = "Close"
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }
}
