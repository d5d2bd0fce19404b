/*
 * Ranks the step sensor implementations, picks the first one the device supports, and gives a
 * fixed text label for a sensor. Each enum constant holds one StepSensor instance, so the same
 * instance, with its attached state, is reused on every call.
 */
package walk.stepsync.android.step.sensor

import android.hardware.SensorManager
import app.steps.AccelerationStepSensor
import app.steps.StepCountSensor
import app.steps.StepDetectorSensor

enum class SensorType(private val sensor: StepSensor, private val enabled: Boolean = true) {
    COUNTER(StepCountSensor()),
    DETECTOR(StepDetectorSensor()),
    ACCELEROMETER(AccelerationStepSensor()),
    ;

    companion object SensorTypeUtil {
        /**
         * Tries types in declaration order, COUNTER then DETECTOR then ACCELEROMETER, and returns
         * the first whose attachSensor succeeds. A sensor returned here is already registered as a
         * listener. manager must be non-null, or `!!` throws on the first enabled type.
         */
        fun findAvailable(manager: SensorManager?): StepSensor? {
            for (type in values()) {
                if (type.enabled && type.sensor.attachSensor(manager!!)) {
                    return type.sensor
                }
            }

            return null
        }

        /**
         * Matches by subclass; null and unmatched sensors each get their own fixed label.
         */
        fun describe(step: StepSensor?): String {
            if (step == null) {
                return "空传感器"
            }

            if (step is StepCountSensor) {
                return "STEP_COUNTER"
            } else if (step is StepDetectorSensor) {
                return "STEP_DETECTOR"
            } else if (step is AccelerationStepSensor) {
                return "ACCELEROMETER(三轴传感器自定义实现)"
            }
            return "未知传感器"
        }
    }
}
