/*
 * Adjusts how the status bar looks and how content is padded for an Activity window. Two vendor
 * hooks, one for MIUI and one for Meizu, set dark status-bar text by reflection and do nothing
 * when their classes or fields are missing. setDarkStatusBar clears both hooks and then, on API 23
 * and up, lays the layout out under the bar. When content is laid out under the bar,
 * applyStatusBarPadding moves given views below it by the bar height.
 */
package app.boost

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏辅助类
 */
object StatusBarHelper {

    /**
     * 设置小米 MIUI 状态栏文字是否为深色（通过反射调用 setExtraFlags）
     */
    private fun setMiuiDarkStatusBar(activity: Activity, isDark: Boolean) {
        val clazz = activity.window.javaClass
        try {
            // Catching Exception covers builds that lack this class, field or method, and the
            // window is then left as it was.
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", *arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
            // The second argument is the bit being changed. Passing 0 as the first argument clears
            // it, and passing the flag sets it.
            extraFlagField.invoke(activity.window, if (isDark) darkModeFlag else 0, darkModeFlag)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 设置魅族系统状态栏文字是否为深色（通过反射修改 meizuFlags）
     */
    private fun setMeizuDarkStatusBar(activity: Activity, isDark: Boolean) {
        try {
            val lp = activity.window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // getInt(null) reads a static constant, while meizuFlags is read from this window's
            // attributes. For example, a value of 0b0100 with a bit of 0b0001 and isDark true
            // gives 0b0101.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            if (isDark) {
                value = value or bit
            } else {
                value = value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // The changed field only affects the window once the attributes are assigned back.
            activity.window.attributes = lp
        } catch (ignored: Exception) {
        }
    }

    /**
     * 设置view距离状态栏位置
     */
    fun applyStatusBarPadding(context: Context, vararg v: View) {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        for (view in v) {
            val paddingLeft = view.paddingLeft
            // The bar height is added to the current top padding, so each call pushes the view
            // down again. For example, a top of 8 and a bar of 24 gives 32, and a second call
            // gives 56.
            val paddingTop = view.paddingTop + statusBarHeight
            val paddingRight = view.paddingRight
            val paddingBottom = view.paddingBottom
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    /**
     * 取消 MIUI、魅族的深色状态栏文字；6.0 及以上让布局延伸到状态栏下
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setDarkStatusBar(activity: Activity) {
        val window = activity.window
        setMiuiDarkStatusBar(activity, false)
        setMeizuDarkStatusBar(activity, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            // Assigning instead of or-ing clears every other flag, including LIGHT_STATUS_BAR, so
            // status-bar icons go back to their default light color.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * 设置状态栏为透明，布局延伸到状态栏下；6.0 及以上使用深色状态栏图标
     */
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR requests dark icons. Below API 23 it is left out, so those devices
            // keep light icons.
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }
}
