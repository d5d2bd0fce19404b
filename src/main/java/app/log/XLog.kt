package app.log

// Another name of the app's one logger, app.boost.LogUtils (its callers are Kotlin).
typealias XLog = app.boost.LogUtils
