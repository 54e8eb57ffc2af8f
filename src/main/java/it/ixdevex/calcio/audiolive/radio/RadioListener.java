/*
 * Callbacks reporting radio connection, loading, start, stop, metadata and errors.
 */
package it.ixdevex.calcio.audiolive.radio;

public interface RadioListener {
    void onRadioConnected();
    void onRadioStarted();
    void onRadioStopped();
    void onMetaDataReceived(String s, String s1);
    void onError();
    void onRadioLoading();
}
