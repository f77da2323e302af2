/*
 * Builds the settings list from R.xml.preferences, after super.onCreate, which is where
 * PreferenceActivity sets up what addPreferencesFromResource needs.
 */
package uk.co.fenviria.satellite3dwallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen. It writes the default shared preferences that
 * SatelliteRenderer reads and listens to.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
