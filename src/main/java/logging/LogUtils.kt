package logging

// Another name of the app's one logger, app.boost.LogUtils (its callers are Kotlin).
typealias LogUtils = app.boost.LogUtils
