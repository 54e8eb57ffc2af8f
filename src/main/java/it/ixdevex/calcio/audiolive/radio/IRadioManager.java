/*
 * Contract for starting and stopping a radio stream by alias, updating its notification, managing
 * the service connection and registering RadioListener callbacks.
 */
package it.ixdevex.calcio.audiolive.radio;

import android.graphics.Bitmap;

public interface IRadioManager {

	public void startRadio(String alias);

	public void stopRadio();

	public boolean isPlaying();

	public void updateNotification(String arg, String arg1, int what, Bitmap bitmap);

	public void updateNotification(String arg, String arg1, int what, int cancel);

	public void registerListener(RadioListener mRadioListener);

	public void unregisterListener(RadioListener mRadioListener);
	
	public void connect();

	public void disconnect();

}
