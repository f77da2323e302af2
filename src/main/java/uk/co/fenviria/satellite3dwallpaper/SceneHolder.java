package uk.co.fenviria.satellite3dwallpaper;

import orbit.SatelliteTracker;

import rajawali.g_2;

/**
 * Holds a renderer together with its scene.
 */
public class SceneHolder {
	private SatelliteTracker renderer;
	private g_2 scene;
	
	/**
	 * Both references are stored as given; neither is checked for null.
	 */
	public SceneHolder(SatelliteTracker renderer, g_2 scene) {
		this.renderer = renderer;
		this.scene = scene;
	}
	
	public SatelliteTracker getTracker() {
		return renderer;
	}
	
	public g_2 getScene() {
		return scene;
	}
}
