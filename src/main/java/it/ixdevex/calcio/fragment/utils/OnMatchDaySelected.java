/*
 * Receives a chosen match-day label, either with a swype flag or for video.
 */
package it.ixdevex.calcio.fragment.utils;

public interface OnMatchDaySelected{
    public void onMatchDaySelected(String label, boolean swype);
    public void onMatchDaySelectedVideo(String label);

}
