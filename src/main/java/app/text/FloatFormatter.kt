package app.text

import java.util.Locale

object FloatFormatter {
    
    /**
     * 将浮点数转换为保留两位小数的字符串
     * @param value 要转换的浮点数
     * @return 格式化后的字符串
     */
    fun formatTwoDecimals(value: Float): String {
        // Locale.CHINA keeps '.' as the separator whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f", value)
    }
}
