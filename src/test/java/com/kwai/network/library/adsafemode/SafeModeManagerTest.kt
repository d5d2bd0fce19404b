package com.kwai.network.library.adsafemode

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeModeManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE)

    /** A new process: the manager's in-memory guards start over, the preferences stay. */
    private fun newProcess() {
        for (name in listOf("safeModeStarted", "flagReleased")) {
            SafeModeManager::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(SafeModeManager, false)
        }
    }

    private fun start(): Int {
        newProcess()
        var entered = 0
        SafeModeManager.startSafeModeMonitor(context) { entered++ }
        return entered
    }

    @Before
    fun clear() {
        prefs.edit().clear().commit()
    }

    @Test
    fun twoUnfinishedStartsInARowEnterSafeMode() {
        assertEquals(0, start())          // start 1 never finishes
        assertEquals(0, start())          // start 2 counts one failure, never finishes
        assertEquals(1, start())          // start 3 counts two failures: safe mode

        // This start finishes (10 s in the foreground): the flag and the count are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(prefs.getBoolean("safe_mode_safe_flg", true))
        assertEquals(0, prefs.getInt("safe_mode_crash_count", -1))
        assertEquals(0, start())
    }

    @Test
    fun recoverNormalModeResetsTheCount() {
        start(); start()
        SafeModeManager.recoverNormalMode(context)
        assertEquals(0, start())
    }
}
