package uk.co.fenviria.satellite3dwallpaper;

import orbit.SatelliteTracker;

import rajawali.g_2;

/**
 * Holds a satellite's tracker together with its 3D object.
 */
public class SceneHolder {
	private SatelliteTracker tracker;
	private g_2 satellite;
	
	/**
	 * Both references are stored as given; neither is checked for null.
	 */
	public SceneHolder(SatelliteTracker tracker, g_2 satellite) {
		this.tracker = tracker;
		this.satellite = satellite;
	}
	
	public SatelliteTracker getTracker() {
		return tracker;
	}
	
	public g_2 getSatellite() {
		return satellite;
	}
}
