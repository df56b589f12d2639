package de.belvarex.lib.android.mathExpert.support;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Very basic shake detector sensor event listener implementation.
 */
public class ShakeDetector
		implements SensorEventListener
{

	private ShakeListener listener = null;

	/**
	 * Zero means no shake window is open.
	 */
	private long windowStartTime = 0;

	private static final int MIN_SHAKES = 3;

	private static final int MAX_TRAVEL = 10;

	private static final int MAX_FREQ = 200;

	private static final int MAX_TIME = 400;

	private int shakeCount = 0;

	private long lastShakeTime;

	private float lastX = 0f;

	private float lastY = 0f;

	private float lastZ = 0f;

	/**
	 * Ctr.
	 */
	public ShakeDetector()
	{
	}

	/**
	 * Called by the system if an accuracy changes. Ignored in this
	 * implementation.
	 * 
	 * @param sensor
	 *            Ignored.
	 * @param accuracy
	 *            Ignored.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// not handled
	}

	/**
	 * Sets the listener that will be notified on shakes.
	 * 
	 * @param listener
	 *            The listener to set.
	 */
	public void setListener(ShakeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Resets the shake state.
	 */
	private void resetState()
	{
		windowStartTime = 0;
		shakeCount = 0;
		lastShakeTime = 0;
		lastX = 0f;
		lastY = 0f;
		lastZ = 0f;
	}

	/**
	 * Called by the system if new sensor data are available. Movements are
	 * counted and if enough of them happen in a short time the listener will
	 * be notified.
	 * 
	 * @param event
	 *            The sensor event data.
	 */
	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// Movement is the change in the sum of the three axes against the sum last recorded for a
		// counted shake. For example, a recorded sum of 9.8 and a new sum of 21 differ by 11.2,
		// which exceeds MAX_TRAVEL.
		float sum = x + y + z;
		if (Math.abs(sum - lastX - lastY - lastZ) > MAX_TRAVEL)
		{
			long now = System.currentTimeMillis();
			if (windowStartTime == 0)
			{
				// lastShakeTime is set to now so that the first movement of a window passes the
				// MAX_FREQ test and is counted.
				windowStartTime = now;
				lastShakeTime = now;
			}

			// Each shake must follow the previous one within 200 ms. A longer gap drops the whole
			// window.
			if ((now - lastShakeTime) < MAX_FREQ)
			{
				lastShakeTime = now;
				++shakeCount;
				lastX = x;
				lastY = y;
				lastZ = z;

				// Fires after 3 counted shakes within 400 ms of the window start. The listener is
				// called without a null check, so it must be set first.
				if ((shakeCount >= MIN_SHAKES)
						&& (now - windowStartTime) < MAX_TIME)
				{
					listener.onShake();
					resetState();
				}
			}
			else
			{
				resetState();
			}
		}
	}
}
