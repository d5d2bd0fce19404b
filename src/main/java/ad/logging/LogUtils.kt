package ad.logging

// Another name of the app's one logger: callers write LogUtils.logger.log(tag, msg), handed on to app.boost.LogUtils.
object LogUtils {
    @JvmField
    val logger = Logger()

    class Logger {
        fun log(tag: String, message: String) = app.boost.LogUtils.log(tag, message)
    }
}
