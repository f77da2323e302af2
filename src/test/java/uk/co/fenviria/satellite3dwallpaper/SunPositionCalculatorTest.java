/*
 * Checks SunPositionCalculator's unit direction at two instants of known ecliptic longitude, and
 * its obliquity in radians.
 */
package uk.co.fenviria.satellite3dwallpaper;

import static org.junit.Assert.assertEquals;

import orbit.Astro;

import org.junit.Test;

import rajawali.e.a.a_2;

public class SunPositionCalculatorTest {

	@Test
	public void sunLiesAlongTheEquinoxAndSolsticeDirections() {
		SunPositionCalculator sun = new SunPositionCalculator();
		// March equinox 2026, 14:46 UT: ecliptic longitude 0
		sun.setJulianDate(Astro.toJulianDate(2026, 3, 20, 14, 46, 0));
		a_2 p = sun.getPosition();
		assertEquals(1, p.a, 1e-5);
		assertEquals(0, p.c, 0.002);
		// The 1e-4 rad tolerance is about 0.006 degrees.
		assertEquals(Math.toRadians(23.436), sun.getObliquity(), 1e-4);
		// June solstice 2026, 08:24 UT: ecliptic longitude 90 degrees
		sun.setJulianDate(Astro.toJulianDate(2026, 6, 21, 8, 24, 0));
		p = sun.getPosition();
		assertEquals(0, p.a, 0.002);
		assertEquals(Math.cos(sun.getObliquity()), p.c, 1e-5);
		// b is expected to be exactly 0, with no tolerance.
		assertEquals(0, p.b, 0);
	}
}
