package app.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Build
import android.os.SystemClock
import walk.stepsync.android.step.sensor.StepSensor

class AccelerationStepSensor : StepSensor(Sensor.TYPE_ACCELEROMETER, Build.VERSION_CODES.BASE) {

    private val windowSize = 4
    private var sampleCount = 0
    private var stepsInWindow = 0
    private var lastEventTimeMs = 0L
    private var lastStepTimeMs = 0L
    private var previousStepTimeMs = 0L
    private var currentTimeMs = 0L
    private val accelValues = FloatArray(3)
    private var magnitude = 0f
    private var previousMagnitude = 0f
    private val minDelta = 1.3f
    private var threshold = 2.0f
    private var minIntervalMs = 250
    private var wasAboveThreshold = false
    private var aboveThreshold = false
    private var peakValue = 0f
    private var valleyValue = 0f
    private var peakCount = 0
    private var lastPeakCount = 0
    /**
     * Rolling window of the last four peak-to-valley swings, used to recompute threshold.
     */
    private var window = FloatArray(windowSize)

    private fun updateStepCount() {
        val previousTime = lastEventTimeMs
        lastEventTimeMs = System.currentTimeMillis()
        // A gap over 3 s restarts the run at 1. Nothing is reported until the sixth event in a
        // row, which reports 6, then each further event reports 1.
        if (lastEventTimeMs - previousTime <= 3000L) {
            if (stepsInWindow < 5) {
                stepsInWindow++
            } else {
                if (stepsInWindow == 5) {
                    stepsInWindow++
                    notifyStep(stepsInWindow)
                } else {
                    notifyStep(1)
                }
            }
        } else {
            stepsInWindow = 1
        }
    }

    fun averageAcceleration(data: FloatArray, size: Int): Float {
        var sum = 0f
        for (i in 0 until size) {
            sum += data[i]
        }
        val avg = sum / windowSize
        var threshold = 1.3f
        // Maps average swing to a threshold: average 5.0 gives 2.3, below 3.0 gives 1.3.
        if (avg >= 8.0) {
            threshold = 4.3f
        } else if (avg >= 7.0 && avg < 8.0) {
            threshold = 3.3f
        } else if (avg >= 4.0 && avg < 7.0) {
            threshold = 2.3f
        } else if (avg >= 3.0 && avg < 4.0) {
            threshold = 2.0f
        }
        return threshold
    }

    fun processMagnitude(newValue: Float) {
        // The first sample only seeds the comparison. A magnitude of exactly 0 seeds it again.
        if (previousMagnitude == 0f) {
            previousMagnitude = newValue
        } else {
            val isPeak = detectPeak(newValue, previousMagnitude)
            if (isPeak) {
                previousStepTimeMs = lastStepTimeMs
                // Interval check uses elapsedRealtime, which wall-clock changes do not shift.
                currentTimeMs = SystemClock.elapsedRealtime()
                // Peaks within 250 ms of the last accepted step are ignored.
                if (currentTimeMs - previousStepTimeMs >= minIntervalMs) {
                    val delta = peakValue - valleyValue
                    if (delta >= threshold) {
                        lastStepTimeMs = currentTimeMs
                        updateStepCount()
                    }
                }
                if (currentTimeMs - previousStepTimeMs >= minIntervalMs) {
                    val delta = peakValue - valleyValue
                    // Any swing of at least 1.3 feeds the adaptive threshold and advances
                    // lastStepTimeMs, even if it counted no step.
                    if (delta >= minDelta) {
                        lastStepTimeMs = currentTimeMs
                        threshold = updateThreshold(delta)
                    }
                }
            }
            previousMagnitude = newValue
        }
    }

    fun detectPeak(newValue: Float, oldValue: Float): Boolean {
        wasAboveThreshold = aboveThreshold
        var peakDetected = false
        if (newValue >= oldValue) {
            aboveThreshold = true
            peakCount++
        } else {
            lastPeakCount = peakCount
            peakCount = 0
            aboveThreshold = false
        }
        // A peak is the first falling sample after rising for at least two samples, or after any
        // rise reaching 20. The sample where rising starts becomes the valley.
        if (!aboveThreshold && wasAboveThreshold && (lastPeakCount >= 2 || oldValue >= 20.0f)) {
            peakValue = oldValue
            peakDetected = true
        } else {
            if (!wasAboveThreshold && aboveThreshold) {
                valleyValue = oldValue
                peakDetected = false
            }
        }
        return peakDetected
    }

    fun updateThreshold(newMagnitude: Float): Float {
        var threshold = this.threshold
        // The first four swings only fill the window and keep the current threshold. Afterwards
        // the threshold comes from the window before the newest swing is shifted in.
        if (sampleCount < windowSize) {
            val index = sampleCount
            window[index] = newMagnitude
            sampleCount++
        } else {
            threshold = averageAcceleration(window, windowSize)
            for (i in 1 until windowSize) {
                window[i - 1] = window[i]
            }
            window[windowSize - 1] = newMagnitude
        }
        return threshold
    }

    override fun onSensorChanged(event: SensorEvent) {
        System.arraycopy(event.values, 0, accelValues, 0, 3)
        val vectorSum = accelValues[0] * accelValues[0] + accelValues[1] * accelValues[1] + accelValues[2] * accelValues[2]
        // Length of the three-axis vector; (0, 0, 9.8) gives 9.8.
        magnitude = Math.sqrt(vectorSum.toDouble()).toFloat()
        processMagnitude(magnitude)
    }

    companion object
}
