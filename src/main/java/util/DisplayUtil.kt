package util

import android.content.Context
import app.boost.AppUtils
import app.boost.ScreenUtils

/** Display and process helpers of the ad layer, handed on to the app's own utilities. */
object DisplayUtil {
    @JvmStatic
    fun isAppForeground(context: Context): Boolean = AppUtils.isProcessForeground(context, context.packageName)

    @JvmStatic
    fun screenWidth(context: Context): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun dip2px(context: Context, dp: Int): Int = ScreenUtils.dpToPx(dp.toFloat())
}
