package de.belvarex.lib.android.mathExpert.support;

/**
 * Listener definition for the shake event.
 */
public interface ShakeListener
{
	/**
	 * Called by the system if the mobile device has been recognized as being
	 * shaken.
	 */
	public void onShake();
}
