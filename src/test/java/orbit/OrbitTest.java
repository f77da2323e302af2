/*
 * Checks the orbit code against fixed reference values: Tle column parsing and checksums on two
 * element sets, Sgp4Propagator positions read through SatelliteTracker at the epoch and 360
 * minutes later, and Astro Julian dates with GroundSite sidereal time. Positions come back in
 * earth radii, so they are multiplied by EARTH_RADIUS_KM before they are compared with kilometre
 * values.
 */
package orbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrbitTest {
	// The standard SGP4 test element set, catalogue number 00005.
	private static final String LINE1 = "1 00005U 58002B   00179.78495062  .00000023  00000-0  28098-4 0  4753";
	private static final String LINE2 = "2 00005  34.2682 348.7242 1859667 331.7664  19.3264 10.82419157413667";
	private static final double EARTH_RADIUS_KM = 6378.135;

	@Test
	public void tleParsesItsColumnsAndChecksItsChecksums() {
		Tle tle = new Tle("TEST", LINE1, LINE2);
		// The epoch's day of year counts from 1, so day 179.78495062 is the Julian date at the
		// start of year 00 plus 178.78495062 days.
		assertEquals(Astro.toJulianDate(2000, 1, 1, 0, 0, 0) + 178.78495062, tle.getEpoch(), 1e-8);
		assertEquals(0.00000023, tle.getMeanMotionDot(), 1e-15);
		// The B* field 28098-4 has an implied leading decimal point and a power of ten, giving
		// 0.28098 × 10^-4.
		assertEquals(0.28098e-4, tle.getBstar(), 1e-15);
		assertEquals(34.2682, tle.getInclination(), 0);
		assertEquals(348.7242, tle.getRaan(), 0);
		assertEquals(0.1859667, tle.getEccentricity(), 0);
		assertEquals(331.7664, tle.getArgPerigee(), 0);
		assertEquals(19.3264, tle.getMeanAnomaly(), 0);
		assertEquals(10.82419157, tle.getMeanMotion(), 0);
		assertTrue(tle.hasValidChecksums());
		// Raising one digit by 1 moves the line's digit sum mod 10 away from the checksum in its
		// last column, so either changed line must fail.
		assertFalse(new Tle("TEST", LINE1.replace("4753", "4853"), LINE2).hasValidChecksums());
		assertFalse(new Tle("TEST", LINE1, LINE2.replace("34.2682", "34.2683")).hasValidChecksums());

		// Signs in their own columns, and each minus sign counting 1 in the checksum
		Tle iss = new Tle("ISS", "1 25544U 98067A   08264.51782528 -.00002182  00000-0 -11606-4 0  2927",
				"2 25544  51.6416 247.4627 0006703 130.5360 325.0288 15.72125391563537");
		assertEquals(-0.00002182, iss.getMeanMotionDot(), 1e-15);
		assertEquals(-0.11606e-4, iss.getBstar(), 1e-15);
		assertTrue(iss.hasValidChecksums());
	}

	@Test
	public void sgp4GivesThePublishedPositions() {
		Tle tle = new Tle("TEST", LINE1, LINE2);
		SatelliteTracker tracker = new SatelliteTracker("TEST", new Sgp4Propagator(tle), 1.0);
		Vector3 p = tracker.positionAt(tle.getEpoch());
		assertEquals(7022.46529266, p.getX() * EARTH_RADIUS_KM, 0.02);
		assertEquals(-1400.08296755, p.getY() * EARTH_RADIUS_KM, 0.02);
		assertEquals(0.03995155, p.getZ() * EARTH_RADIUS_KM, 0.02);
		// 360 / 1440.0 is 360 minutes expressed in days.
		p = tracker.positionAt(tle.getEpoch() + 360 / 1440.0);
		assertEquals(-7154.03120202, p.getX() * EARTH_RADIUS_KM, 0.02);
		assertEquals(-3783.17682504, p.getY() * EARTH_RADIUS_KM, 0.02);
		assertEquals(-3536.19412294, p.getZ() * EARTH_RADIUS_KM, 0.02);
	}

	@Test
	public void julianDateAndSiderealTimeMatchKnownValues() {
		assertEquals(2451545.0, Astro.toJulianDate(2000, 1, 1, 12, 0, 0), 1e-9);
		assertEquals(2436116.31, Astro.toJulianDate(1957, 10, 4, 19, 26, 24), 1e-8);
		double jd = Astro.toJulianDate(1987, 4, 10, 0, 0, 0);
		assertEquals(2446895.5, jd, 1e-9);
		// 13h 10m 46.3668s
		assertEquals(Math.toRadians(197.693195), new GroundSite(0, 0, 0).gmstAt(jd), 1e-6);
	}
}
