package app.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Build
import walk.stepsync.android.step.sensor.StepSensor

class StepDetectorSensor : StepSensor(Sensor.TYPE_STEP_DETECTOR, Build.VERSION_CODES.KITKAT) {

    override fun onSensorChanged(event: SensorEvent) {
        // Each detector event with value 1.0 counts as one step.
        if (event.values[0] == 1.0f) {
            notifyStep(1)
        }
    }

    companion object
}
