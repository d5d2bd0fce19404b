package app.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Build
import walk.stepsync.android.step.sensor.StepSensor

class StepCountSensor : StepSensor(Sensor.TYPE_STEP_COUNTER, Build.VERSION_CODES.KITKAT) {

    /**
     * -1 means no reading yet. The first cumulative value only sets the baseline.
     */
    private var lastValue = -1

    fun getLastValue(): Int = lastValue

    override fun onSensorChanged(event: SensorEvent) {
        val value = event.values[0].toInt()
        if (lastValue >= 0) {
            val delta = value - lastValue
            // Unchanged or lower readings report nothing.
            if (delta > 0) {
                notifyStep(delta)
            }
        }
        lastValue = value
    }

    companion object
}
