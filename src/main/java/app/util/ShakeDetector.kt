/*
 * Detects a shake: the three axis values are divided by standard gravity and combined into one
 * magnitude, and a magnitude above 2.3 calls b() on listener when one is set. Both callbacks
 * return early while CrashShield reports this instance as crashing, and pass any throwable to it.
 */
package app.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.media3.exoplayer.analytics.a_2

import crashshield.CrashShield

import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
	@JvmField
	var listener: a_2? = null
	
	override fun onSensorChanged(event: SensorEvent) {
		if (CrashShield.isCrashing(this)) {
			return
		}
		try {
			val shakeListener = listener
			if (shakeListener != null) {
				val x: Float = event.values[0]
				val y: Float = event.values[1]
				val z: Float = event.values[2]
				val gx = (x / SensorManager.GRAVITY_EARTH).toDouble()
				val gy = (y / SensorManager.GRAVITY_EARTH).toDouble()
				val gz = (z / SensorManager.GRAVITY_EARTH).toDouble()
				
				// gForce will be close to 1 when there is no movement.
				val gForce = sqrt(gx * gx + gy * gy + gz * gz)
				// For example, axis values 0, 0 and 29.4 give about 3.0 g and trigger, while a
				// device at rest gives about 1.0.
				if (gForce > /* SHAKE_THRESHOLD */ 2.3) {
					shakeListener.b()
				}
			}
		} catch (t: Throwable) {
			CrashShield.handleThrowable(t, this)
		}
	}
	
	override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
		if (CrashShield.isCrashing(this)) {
			return
		}
		try {
		} catch (t: Throwable) {
			CrashShield.handleThrowable(t, this)
		}
	}
}
