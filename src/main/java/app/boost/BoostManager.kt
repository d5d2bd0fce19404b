/*
 * Detects first launch and version changes from a version code stored through SpUtils, and saves a
 * new-user flag. init runs its checks once per process, guarded by initialized, and must run
 * before isFirstRun is read. A first run stores the current version and the start time and marks
 * the user new. A later launch whose stored version is positive and differs from the current one
 * marks the user not new.
 */
package app.boost

/**
 * 首次运行与版本升级检测，记录新老用户标志。
 */
object BoostManager {
    // 首次运行
    private var firstRun = false
    // 上个版本号
    private var lastVersionCode = 0
    // 版本号较上次有变化
    private var versionChanged = false
    // 新/老用户标志，null 表示未设置
    private var newUserFlag: Boolean? = null
    private var initialized = false
    private var cachedVersionCode = -1

    private fun checkFirstRun() {
        // A default of -1 tells "never stored" apart from any stored code.
        val lastVersion = SpUtils.getInt2("BOOST_LAST_VERSION_CODE", -1)
        firstRun = lastVersion == -1
    }

    private fun checkVersionChange() {
        lastVersionCode = SpUtils.getInt2("BOOST_LAST_VERSION_CODE", 0)
        val currentVersion = getCurrentVersionCode()
        // If the version code comes back as -1, nothing is compared or stored.
        if (currentVersion == -1) return
        if (currentVersion != lastVersionCode) {
            versionChanged = true
            SpUtils.putInt2("BOOST_LAST_VERSION_CODE", currentVersion)
        }
    }

    /**
     * 四件事：首次运行记录 / 版本对比 / 升级处理 / 新老用户识别。
     */
    @JvmStatic
    fun init() {
        if (initialized) return
        checkFirstRun()
        if (!firstRun) checkVersionChange() else recordFirstRun()
        if (versionChanged) handleUpgrade()
        initialized = true
    }

    private fun recordFirstRun() {
        SpUtils.putInt2("BOOST_LAST_VERSION_CODE", getCurrentVersionCode())
        SpUtils.putLong2("BOOST_FIRST_RUN_TIME", System.currentTimeMillis())
        versionChanged = true
        saveNewUserFlag(true)
    }

    private fun handleUpgrade() {
        // On a first run lastVersionCode is still 0, so the flag stays true. For example, stored 5
        // and current 6 sets it to false.
        if (lastVersionCode > 0) saveNewUserFlag(false)
    }

    private fun saveNewUserFlag(isNew: Boolean) {
        newUserFlag = isNew
        SpUtils.putBoolean2("BOOST_IS_NEW_USER", isNew)
    }

    /**
     * 取当前包的版本号，首次读取后缓存。
     */
    fun getCurrentVersionCode(): Int {
        // -1 also means "not read yet", so a lookup that returns -1 is repeated on the next call.
        if (cachedVersionCode == -1) {
            val ctx = AppContext.getContext()
            cachedVersionCode = AppUtils.getVersionCode(ctx, ctx.packageName)
        }
        return cachedVersionCode
    }

    fun isFirstRun(): Boolean = firstRun
}
