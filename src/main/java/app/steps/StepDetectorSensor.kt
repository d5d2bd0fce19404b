package app.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import walk.stepsync.android.step.sensor.StepSensor

class StepDetectorSensor : StepSensor(Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_COUNTER) {

    override fun onSensorChanged(event: SensorEvent) {
        // Each detector event with value 1.0 counts as one step.
        if (event.values[0] == 1.0f) {
            notifyStep(1)
        }
    }

    companion object
}
