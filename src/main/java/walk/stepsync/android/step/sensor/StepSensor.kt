/*
 * Base class for step sources. A subclass supplies an Android sensor type and a minimum SDK,
 * receives raw events as the SensorEventListener, and reports steps through notifyStep to the
 * single StepListener. attachSensor finds and registers the sensor, and register is a separate
 * path for registering it again.
 */
package walk.stepsync.android.step.sensor

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build

/**
 * 计步传感器
 */
abstract class StepSensor(private val sensorType: Int, private val minSdk: Int) : SensorEventListener {
    private var sensor: Sensor? = null
    private var registered: Boolean = false

    private var listener: StepListener? = null

    interface StepListener {
        fun onNewStep(steps: Int)
    }

    /**
     * Does nothing while no listener is set, so steps reported before setListener are dropped.
     */
    protected fun notifyStep(steps: Int) {
        listener?.onNewStep(steps)
    }

    fun register(sensorMgr: SensorManager) {
        // Acts only on an attached sensor, and only once, because the flag is never cleared here.
        // attachSensor registers without setting the flag, so this unregisters first to keep the
        // listener from being registered twice.
        if (sensor != null && !registered) {
            sensorMgr.unregisterListener(this, sensor)
            sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            registered = true
        }
    }

    /**
     * 设置传感器监听
     * @param step StepListener
     */
    fun setListener(step: StepListener?): StepSensor {
        listener = step
        return this
    }

    /**
     * 绑定
     * @param sensorMgr
     * @return boolean
     */
    fun attachSensor(sensorMgr: SensorManager): Boolean {
        // The lookup runs at most once per instance: a found sensor is kept and later calls just
        // return true. Below minSdk, or on a device without the sensor, the call returns false.
        if (sensor == null && Build.VERSION.SDK_INT >= minSdk) {
            sensor = sensorMgr.getDefaultSensor(sensorType)
            if (sensor != null) {
                sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }

        return sensor != null
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // 传感器精度改变的回调，不做处理
    }
}
