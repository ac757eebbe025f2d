/*
 * Registers for accelerometer events when constructed and keeps the latest y-axis reading in
 * currentY; isStrongShake compares that reading with 7, and release must be called to stop the
 * updates.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeSensor implements SensorEventListener{
	private Sensor accelerometer;
	private SensorManager sensorManager;
	public float currentY;
	
	
	
	public ShakeSensor(Context context) {
		super();
		init(context);
	}
	
	private void init(Context context)
	{
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer !=null) {
			// Without an accelerometer nothing is registered, so currentY stays 0 and
			// isStrongShake returns false.
			sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
		}
 	}
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		// values[1] is the y-axis acceleration in m/s², the unit Android uses for accelerometer
		// events.
		currentY = e.values[1];
	}
	
	public void release()
	{
		if (accelerometer != null && sensorManager != null) {
			// Unregisters this listener from every sensor it was registered for.
			sensorManager.unregisterListener(this);
		}
	}
	
	public boolean isStrongShake()
	{
		// The threshold is inclusive: a reading of exactly 7.0 counts as strong.
		if(this.currentY >= 7)
			return true;
		return false;
	}
}
