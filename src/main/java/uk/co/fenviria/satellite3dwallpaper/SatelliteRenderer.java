/*
 * Draws a live-wallpaper scene of a textured earth, satellite spheres placed from element sets and
 * lens-flare sprites, and lets touch gestures drag, twist, pinch-zoom, pan and fling the view.
 * Each onDrawFrame lets the superclass draw, then updateScene advances the Julian date, moves the
 * sun lamp, sizes the flares, feeds light and camera positions to the shaders, turns the earth and
 * repositions the satellites. Preference changes arrive through onSharedPreferenceChanged and
 * rebuild the satellite set, their size, the frame rate or the gesture switch. updateScene reads
 * the objects f creates, so f must have run first. Touch events reach five detectors whose
 * listener classes call the do* methods, which share pixelsPerUnit, touchPoint and gestureIdle.
 */
package uk.co.fenviria.satellite3dwallpaper;

import orbit.Astro;
import orbit.GroundSite;
import orbit.SatelliteTracker;
import orbit.Sgp4Propagator;
import orbit.Tle;
import orbit.Vector3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.c_2;
import rajawali.d.b_2;
import rajawali.d.d.h;
import rajawali.d.d.j;
import rajawali.e.a.a_2;
import rajawali.e.d;
import rajawali.g_2;

import uk.co.fenviria.satellite3dwallpaper.gestures.MoveGestureDetector;
import uk.co.fenviria.satellite3dwallpaper.gestures.RotateGestureDetector;
import uk.co.fenviria.satellite3dwallpaper.gestures.ShoveGestureDetector;
import uk.co.fenviria.satellite3dwallpaper.shaders.EarthShader;
import uk.co.fenviria.satellite3dwallpaper.shaders.GroundFromSpaceShader;
import uk.co.fenviria.satellite3dwallpaper.shaders.GroundShader;
import uk.co.fenviria.satellite3dwallpaper.shaders.MinimalVertexShader;
import uk.co.fenviria.satellite3dwallpaper.shaders.OpacityShader;
import uk.co.fenviria.satellite3dwallpaper.shaders.SkyFromSpaceShader;
import uk.co.fenviria.satellite3dwallpaper.shaders.SkyShader;
import uk.co.fenviria.satellite3dwallpaper.database.ElementSetDbAdapter;

/**
 * The renderer used by the app to render the live wallpaper.  Extends rajawali.h.c to add the
 * ability to load preferences
 */
public class SatelliteRenderer extends rajawali.h.c implements SharedPreferences.OnSharedPreferenceChangeListener,
        rajawali.a.c {

    /**
     * Set once per frame in updateScene from earthAxis.gmstAt for the current simulationTime; it
     * is combined with atan2 results and Math.PI, so it is in radians.
     */
    private double siderealAngle;
    /**
     * Days added to simulationTime per unit of timeAdjust, chosen by the animation preference in
     * advanceTime; it is 0 in real-time mode and keeps its last value when the preference holds an
     * unlisted number.
     */
    private double timeStep;
    /**
     * Set from c() at the end of f, so it is null until f runs; the flare, zoom, fling, drag and
     * pixel-scale code all read it.
     */
    private c_2 sceneCamera;
    /**
     * Screen pixels per world unit at the current zoom. It stays 0 until the first updateScene
     * computes it, and doScale recomputes it after each accepted zoom.
     */
    private double pixelsPerUnit;
    /**
     * pixelsPerUnit times the camera distance at the last accepted zoom. 0 means not yet set, and
     * doScale fills it on the first pinch.
     */
    private double lastZoomDistance;
    /**
     * Null until the first fling; doFling replaces it on each fling, and stopFling halts it when a
     * drag, pan, zoom or twist starts.
     */
    private rajawali.a.b flingAnimation;
    /**
     * Set from a() in f; doFling adds each new fling animation to it.
     */
    private rajawali.i.a_2 scene;
    /**
     * Julian date that drives the sun, the sidereal angle and the satellite positions. It starts
     * at the current time, and advanceTime either resets it to now or steps it forward on each
     * frame.
     */
    private double simulationTime;
    /**
     * Scales the fling angle in doFling: a 1000 px/s fling over an earthWidth of 0.496 gives 1000
     * / 0.496 × 0.05 ≈ 101.
     */
    private static float flingSpeedFactor = 0.05f;

    /* Models and Objects */
    private rajawali.c.c sunLamp;
    private double viewDistance = 25;
    private g_2 earthObject;
    private g_2 redSphere;
    private g_2 greenSphere;

    private g_2 glareFlare;
    private g_2 hoopFlare1;
    private g_2 hoopFlare2;
    private g_2 hoopFlare3;
    private g_2 blurFlare1;
    private g_2 blurFlare2;
    private g_2 blurFlare3;
    private g_2 blurFlare4;


    /* Textures */
    private j hoopTexture;
    private j blurTexture;
    private j glareTexture;
    private j dayTexture;
    private j nightTexture;
    private h specularTexture;
    private j cloudTexture;
    private b_2 earthMaterial;
    private b_2 satelliteMaterial;
    private b_2 hoopMaterial;
    private b_2 blurMaterial;
    private b_2 glareMaterial;

    /* Animation */
    private double initialZoom = 1;
    /**
     * Smallest earth diameter doScale allows, as a fraction of f_3: at 0.1, a pinch that would
     * draw the earth narrower than a tenth of f_3 is refused.
     */
    private double minZoomRatio = 0.1;
    /**
     * Radius of the earth sphere in world units; the horizon test, the touch radius, the zoom
     * floor and the satellite radius all derive from it.
     */
    private float earthRadius = 0.5f;
    /**
     * 0.5 / 150 ≈ 0.00333, the radius of the base sphere built in reloadSatellites.
     */
    private float satelliteRadius = earthRadius / 150;
    /**
     * updateLensFlares returns early on its first call and clears this flag, so the flares are
     * first placed on the second frame.
     */
    private boolean firstFrame = true;

    /* Touch Detection */
    private PointF touchPoint = new PointF();
    /**
     * False only from a move-begin until the next end of a scale, shove, rotate or move, or a
     * fling; onMove does nothing while it is true.
     */
    private boolean gestureIdle = true;

    /**
     * Only updateGestureEnabled changes it: once in the constructor, then on each change of the
     * preference.
     */
    private boolean gesturesEnabled = true;
    private ScaleGestureDetector scaleDetector;
    private ShoveGestureDetector shoveDetector;
    private MoveGestureDetector moveDetector;
    private RotateGestureDetector rotateDetector;
    private GestureDetector gestureDetector;

    /* Preferences */
    private SharedPreferences preferences;
    private Resources resources;

    /* Sun Lighting Model */
    private SunPositionCalculator solarModel;
    private GroundSite earthAxis;
    /**
     * One holder per satellite, pairing its tracker with its scene object. reloadSatellites
     * replaces the list, and orientSatellites and updateSatelliteSize walk it.
     */
    private List<SceneHolder> satellites;

    private EarthShader earthShader;
    private OpacityShader blurShader;
    private OpacityShader glareShader;
    private OpacityShader spareShader;
    private OpacityShader hoopShader;
    private SkyShader skyShader;
    private SkyFromSpaceShader skyFromSpaceShader;
    private GroundShader groundShader;
    private GroundFromSpaceShader groundFromSpaceShader;
    /**
     * Scratch orientation that updateLensFlares and updateSunLight refill through
     * c().a(orientation) before each use.
     */
    private d orientation;

    /**
     * Create the renderer class
     */
    public SatelliteRenderer(Context context) {
        super(context);
        a(25);
        Log.d("Renderer", "constructor()");

        // Each detector is built with b_3 and reports to one of the listener classes below;
        // a(MotionEvent) is the only place that feeds them events.
        scaleDetector = new ScaleGestureDetector(b_3, new ScaleListener());
        shoveDetector = new ShoveGestureDetector(b_3, new ShoveListener());
        moveDetector = new MoveGestureDetector(b_3, new MoveListener());
        rotateDetector = new RotateGestureDetector(b_3,
                new RotateListener());
        gestureDetector = new GestureDetector(b_3, new FlingListener());

        // resources and preferences must be set before updateGestureEnabled, which reads both.
        resources = l().getResources();
        preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Registers this renderer so later preference edits reach onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        updateGestureEnabled();

        solarModel = new SunPositionCalculator();
        earthAxis = new GroundSite(0, 0, 0);
        simulationTime = Astro.nowJulianDate();
        satellites = new ArrayList<>();
        earthShader = new EarthShader();
        // Every shader built here is given a(false) straight after construction, in the same
        // pattern.
        earthShader.a(false);
        blurShader = new OpacityShader();
        blurShader.a(false);
        glareShader = new OpacityShader();
        glareShader.a(false);
        spareShader = new OpacityShader();
        spareShader.a(false);
        hoopShader = new OpacityShader();
        hoopShader.a(false);
        skyShader = new SkyShader();
        skyShader.a(false);
        skyFromSpaceShader = new SkyFromSpaceShader();
        skyFromSpaceShader.a(false);
        groundShader = new GroundShader();
        groundShader.a(false);
        groundFromSpaceShader = new GroundFromSpaceShader();
        groundFromSpaceShader.a(false);
        orientation = new d();
    }

    /**
     * Resize and reorient the lens flares for the current time and camera position
     */
    private void updateLensFlares () {
        if (firstFrame) {
            firstFrame = false;
            return;
        }

        // What angle is the sun from the centre of the camera view?
        c().a(orientation);
        a_2 straightAhead = new a_2(0.0, 0.0, 1.0).a(orientation.e().b());
        a_2 origin = new a_2(0.0, 0.0, 0.0).c(straightAhead);
        a_2 sunDirFromCam = sunLamp.a().d().c(straightAhead);
        sunDirFromCam.a();
        double sunAlignment = sunDirFromCam.f(origin);
        if (sunAlignment < 0 ) {
            // If the angle is more than 90 degrees, don't put any lens flare in the picture
            // at all
            return;
        }

        // How long until we see the earth instead?
        a_2 cameraPos = sceneCamera.a().d().a(orientation.e().b());
        a_2 earth = new a_2(0.0, 0.0, 0.0).c(cameraPos);
        a_2 sun = sunLamp.a().d().c(cameraPos);
        sun.a();
        earth.a();
        double sunEarthCos = sun.f(earth);
        // With r = earthRadius and D = sceneCamera.d(), horizonCos = sqrt(D² − r²) / D is the
        // cosine of the angle from a sphere's centre to its horizon, for a viewer at distance D.
        // For D = 4 and r = 0.5, horizonCos ≈ 0.992. D must exceed r or the root is NaN.
        double horizonDistanceSquared = sceneCamera.d() * sceneCamera.d() - earthRadius * earthRadius;
        double horizonCos = Math.sqrt(horizonDistanceSquared) / sceneCamera.d();
        // sunMargin falls below 0 once sunEarthCos exceeds horizonCos, and the flares are then
        // hidden.
        double sunMargin = horizonCos - sunEarthCos;
        // Make lens flare fade in as we approach the earth from any direction
        float opacity = (float) (sunMargin / 0.005);
        // Example: sunMargin 0.0025 gives opacity 0.5 and dampening sin(0.5) ≈ 0.479; from a
        // margin of 0.005 upward dampening is 1, so the fade covers the last 0.005 of margin
        // before the horizon.
        float dampening = opacity < 1f ? (float) Math.sin(opacity) : 1;

        // In this branch only the opacities are cleared, and the sprites stay where the last
        // visible frame put them.
        if (sunMargin < 0 ) {
            //We can see the earth before we see the sun, so don't show lens flare
            glareShader.setOpacity(0);
            hoopShader.setOpacity(0);
            blurShader.setOpacity(0);
        } else {
            // We can see straight to the sun, scale the alpha based on how close to the centre
            // of the screen it is
            double alignmentSquared;
            if (sunAlignment < 0 ) {
                alignmentSquared = 0;
            } else {
                alignmentSquared = sunAlignment * sunAlignment;
            }
            // Hoop and blur fade with the square of sunAlignment: at 0.8 the square is 0.64, so
            // with full dampening the hoop gets 0.128 and the blur 0.256, while the glare stays at
            // 1.
            hoopShader.setOpacity(0.2f * (float) alignmentSquared * dampening);
            blurShader.setOpacity((float) alignmentSquared * 0.4f * dampening);
            glareShader.setOpacity(sunAlignment < 0 ? 0 : 1);

            // viewAngleInv is the inverse of the orientation built from the view matrix, and the
            // loop gives it to every sprite through b(...).
            double[] viewMatrix = c().h().f();
            d viewAngle = new d();
            viewAngle.a(viewMatrix);
            d viewAngleInv = viewAngle.a();
            // The lens flares start from the camera position projected onto the view plane
            a_2 flareStart = new a_2(sceneCamera.a().a, sceneCamera.a().b, 0.0).a(orientation.e().b());
            //Using this flare start vector, scale it to be longer or shorter based on how far away
            // we are so it continues to line up with the sun

            g_2 [] sprites = { glareFlare, hoopFlare1, hoopFlare2, blurFlare1, blurFlare2, blurFlare3, blurFlare4 };
            double [] offSet = { 1.0, -0.5, -0.9, 0.05, -0.75, -1.1, 1.0 };
            double [] flareScales = { 0.6, 0.4, 0.25, 0.25, 0.5, 0.5, 0.75 };
            for (int i = 0; i < sprites.length; i++) {
                a_2 start = sunLamp.a().d().c(flareStart);
                double dist = start.b();
                start.a();
                // Example: offSet -0.5 with cameraPos.b() of 4 gives multiplier -0.5 × (1 + 0.2) =
                // -0.6, and the else branch then passes 4 × -0.6 × 0.5 = -1.2.
                double multiplier = offSet[i] * (1 + cameraPos.b() / 20);
                if (offSet[i] > 0) {
                    start.a(dist * multiplier);
                } else {
                    start.a(cameraPos.b() * multiplier * 0.5);
                }
                start.b(flareStart);
                sprites[i].b(viewAngleInv);
                sprites[i].a(start);
                a_2 sprPos = start.d().c(cameraPos);
                // Size grows with sprPos.b() so the sprite keeps the same apparent angle:
                // flareScales 0.6 gives tan(0.6) ≈ 0.684 times that distance.
                double flareSize = sprPos.b() * Math.tan(flareScales[i]);
                if (i == 0) {
                    // The glare uses dampening to the power 0.33, so it shrinks more slowly near
                    // the horizon: a dampening of 0.479 becomes about 0.784.
                    sprites[i].d(flareSize * Math.pow(dampening, 0.33));
                } else {
                    sprites[i].d(flareSize * dampening);
                }

            }

        }




    }


    /**
     * Place the satellites around the globe
     */
    private void orientSatellites () {
        a_2 pointVector = new a_2();
        Vector3 position = new Vector3();
        for (SceneHolder holder : satellites) {
            position = holder.getTracker().positionAt(simulationTime);
            // The components are reordered from (x, y, z) to (y, z, x) before a(earthRadius), and
            // the second c(...) applies this frame's siderealAngle, which is why updateScene sets
            // that angle before calling here. The same pointVector object is refilled for every
            // satellite.
            pointVector.a(position.getY(), position.getZ(), position.getX()).a(earthRadius);
            pointVector.c(-Math.PI / 2.0).c(-siderealAngle);
            holder.getSatellite().a (pointVector);
        }
    }

    /**
     * Give the shaders the sun lamp and camera positions for the current time
     */
    private void updateSunLight() {
        // Must run after updateSunLampPosition in the same frame, because the shaders take their
        // light position from sunLamp.
        c().a(orientation);
        // cameraPos is (0, 0, c().d()) rotated by the orientation; the same sunLamp value goes to
        // three shaders, and cameraPos.d() goes to the two from-space shaders.
        a_2 cameraPos =
                new a_2(0.0, 0.0, c().d()).a(
                        orientation.e().b());
        earthShader.setLightPosition(sunLamp.a().d());
        groundFromSpaceShader.setLightPosition(sunLamp.a().d());
        groundFromSpaceShader.setCameraPosition(cameraPos.d());
        skyFromSpaceShader.setLightPosition(sunLamp.a().d());
        skyFromSpaceShader.setCameraPosition(cameraPos.d());
    }

    /**
     * Adjust the sun lamp position for the current time
     */
    private void updateSunLampPosition() {
        // Place the sun light along the current sun direction
        a_2 sunPos = solarModel.getPosition();
        // Puts sunLamp 25 units along the solar direction, so solarModel must already hold this
        // frame's Julian date.
        sunPos.a(viewDistance);
        sunLamp.a(sunPos.a,sunPos.b,sunPos.c);
        sunLamp.a(20f);
    }

    /**
     * Advance the time of day for the rendering
     */
    private void advanceTime() {
        // Each step is scaled by 30 / j(): if j() is 15 the step doubles, and if it is 30 the step
        // is used as it stands.
        double timeAdjust = 30.0 / j();
        // A missing preference counts as mode 0; non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        switch (Integer.valueOf(preferences.getString(resources
                                .getString(R.string.preferences_animation_key), "0"))) {
            // Mode 0 follows the wall clock on every frame and zeroes timeStep, so the addition
            // after the switch adds nothing.
            case 0:
                simulationTime = Astro.nowJulianDate();
                timeStep = 0.0;
                break;
            case 1:
                // simulationTime is a Julian date in days, so these steps are fractions of a day.
                // Each mode's step is four times the one before, except mode 4, which is 3.75
                // times mode 3.
                timeStep = 2.8935185185185184e-06;
                break;
            case 2:
                timeStep = 1.1574074074074073e-05;
                break;
            case 3:
                timeStep = 4.6296296296296294e-05;
                break;
            case 4:
                timeStep = 0.0001736111111111111;
                break;
            case 5:
                timeStep = 0.0006944444444444445;
                break;
            // Any other number leaves timeStep as it was, so time keeps its previous rate, or
            // stays still from the initial 0.
            default:
                break;
        }
        simulationTime += timeAdjust * timeStep;

    }

    /**
     * Get the world position from the screen position
     */
    private a_2 screenToWorld(double x, double y, double z) {
        // The viewport spans (0, 0, m(), n()) and y is flipped as e - y. Only x and y of the
        // result are kept, each multiplied by z, with z set to 0; updatePixelScale passes the
        // camera's d() as z.
        double[] results = new double[16];
        int[] viewport = {0, 0, m(), n()};
        double[] viewMatrix = new double[16];
        rajawali.e.a_2.a(viewMatrix, 0);
        rajawali.k.b.a(x, e -
                y, 0.0, viewMatrix, 0,
                sceneCamera.j().f(), 0, viewport, 0, results, 0);
        return new a_2(results[0] * z, results[1] * z, 0.0);
    }

    /**
     * Get the screen position from the world position
     */
    private a_2 worldToScreen(a_2 vector) {
        rajawali.e.b p = sceneCamera.h().g();
        rajawali.e.b v = sceneCamera.j().g();
        a_2 modelSpacePointVec = vector.d();
        modelSpacePointVec.a(p);
        modelSpacePointVec.b(v);

        // Maps the transformed x and y linearly: x = -1 goes to 0 and x = 1 to d_3, while y is
        // flipped so that y = 1 goes to 0 and y = -1 to e. A point at (0, 0) lands at (d_3/2,
        // e/2).
        double screenX = (d_3/2 + modelSpacePointVec.a * d_3/2);
        double screenY = e/2 - modelSpacePointVec.b * e/2;

        return new a_2(screenX, screenY, 0.0);
    }

    /**
     * Rotate the camera on the z axis.
     */
    private void rotateCamera (float deltaAngle) {
        // The angle is negated before it is applied about the z axis, and any running fling is
        // stopped both before and after.
        stopFling();
        c().a(new a_2(0, 0, 1), -deltaAngle);
        stopFling();
    }

    /**
     * Scale / Zoom the camera view. Restrict the zoom so the earth stays large enough on
     * screen and the camera stays outside it.
     */
    private void doScale (float scaleFactor) {
        // The first pinch fixes lastZoomDistance, so pixelsPerUnit must already hold the value
        // updateScene computes.
        if (lastZoomDistance == 0) {
            lastZoomDistance = pixelsPerUnit * sceneCamera.d();
        }
        // Example: pixelsPerUnit 300 with c().d() at 4 gives lastZoomDistance 1200; a pinch factor
        // of 0.5 gives adjustedInverse 8 and projectedScreenWidth 1200 / 8 × 1 = 150 px, which is
        // then compared with minZoomRatio × f_3.
        double adjustedInverse = 1/scaleFactor * c().d();
        double projectedScreenWidth = lastZoomDistance / adjustedInverse * earthRadius * 2;
        if (projectedScreenWidth < minZoomRatio * f_3) {
            return;
        }
        // Keeps the new distance at least 1 unit beyond the earth's surface: a factor of 4 from 4
        // gives 1, which is below 1.5, so that zoom is refused.
        if (adjustedInverse < earthRadius + 1) {
            return;
        }
        stopFling();
        c().a(adjustedInverse);
        updateSatelliteSize();
        // pixelsPerUnit is recomputed for the new distance, and lastZoomDistance then stores it
        // times that distance for the next pinch.
        updatePixelScale();
        lastZoomDistance = pixelsPerUnit * adjustedInverse;
        Log.d("Renderer", String.format("End doScale(%s)[%s]", scaleFactor, adjustedInverse));
    }

    /**
     * Update the frame rate based on whether animation is enabled
     */
    private void updateFrameRate (int mode) {
        // Mode 0 is used when a drag begins or a fling starts; mode 2 is used when a drag ends,
        // when the animation callback fires, when the animation preference changes and at the end
        // of f.
        switch (mode) {
            case 0:
                a(30);
                break;
            case 1:
                a(4);
                break;
            case 2:
                // The default here is "2"; a non-numeric value throws NumberFormatException, and
                // an unlisted number leaves the rate unchanged.
                int animation = Integer.valueOf(preferences.getString(resources
                        .getString(R.string.preferences_animation_key), "2"));
                Log.d("Renderer", "Update frame rate " + animation);
                switch (animation) {
                    case 0:
                        a(4);
                        break;
                    case 1:
                        a(10);
                        break;
                    case 2:
                        a(15);
                        break;
                    case 3:
                        a(20);
                        break;
                    case 4:
                        a(25);
                        break;
                    case 5:
                        a(30);
                        break;
                    default:
                        break;
                }
                break;
            default: break;
        }
    }

    /**
     * Pan the camera
     */
    private void doShove (PointF vector) {
        // Pixels become world units through division by pixelsPerUnit: 150 px at 300 px per unit
        // moves 0.5. x is subtracted, y is added and z is kept.
        Log.d("Renderer", String.format("doShove() %s,%s -> %s,%s",
                        vector.x, vector.y, vector.x / pixelsPerUnit, vector.y / pixelsPerUnit));
        stopFling();
        a_2 v = c().a();
        c().a().a(v.a - vector.x / pixelsPerUnit, v.b + vector.y / pixelsPerUnit, v.c);
    }

    /**
     * Clean up textures and materials when the surface is removed
     */
    private void releaseTextures() {
        // Runs only when j is non-null. The three flare bitmaps are recycled first, then every
        // texture is detached from its material with b(...), and after that the textures go to j.d
        // and the materials to k_2.c.
        if (j != null) {
            glareTexture.b().recycle();
            hoopTexture.b().recycle();
            blurTexture.b().recycle();
            hoopMaterial.b(hoopTexture);
            blurMaterial.b(blurTexture);
            glareMaterial.b(glareTexture);
            earthMaterial.b(dayTexture);
            earthMaterial.b(nightTexture);
            earthMaterial.b(specularTexture);
            earthMaterial.b(cloudTexture);
            j.d(hoopTexture);
            j.d(blurTexture);
            j.d(glareTexture);
            j.d(dayTexture);
            j.d(nightTexture);
            j.d(specularTexture);
            j.d(cloudTexture);
            k_2.c(hoopMaterial);
            k_2.c(blurMaterial);
            k_2.c(glareMaterial);
            k_2.c(earthMaterial);
        }
    }


    /**
     * Only logs; onSingleTapUp calls it before the default tap handling.
     */
    private void doTap () {
        Log.d("Renderer", "End doTap()");
    }

    /**
     * Stop any flinging in motion
     */
    private void stopFling () {
        // Does nothing when no fling has been created yet or when flingAnimation.j() is false.
        if (flingAnimation != null && flingAnimation.j()) {
            flingAnimation.b();
        }
    }


    /**
     * Calculate the perpendicular axis of the finger swipe
     * @return the axis
     */
    private a_2 perpendicularAxis (float dx, float dy) {
        // doFling and doMove pass the x component negated, so the axis they receive is (-dy, -dx)
        // in terms of their own vector.
        a_2 axis;
        // Both branches turn (dx, dy) a quarter turn to (-dy, dx). An input of (0, 0) gives a zero
        // axis.
        if (dy == 0) {
            axis = new a_2(dy, dx, 0.0);
        } else {
            axis = new a_2(-1 * dy, dx, 0.0);
        }
        return axis;
    }

    /**
     * Start a fling rotation of the earth
     */
    private void doFling (float velocityX, float velocityY) {
        // touchPoint holds the previous event's position; its pixel distance from the earth's
        // projected centre is turned into world units with pixelsPerUnit.
        a_2 firstPointVec = new a_2(touchPoint.x, touchPoint.y, 0.0);
        a_2 earthScreenPoint = worldToScreen(earthObject.a());
        a_2 diffVector = firstPointVec.c(earthScreenPoint);
        double touchDistancePx = diffVector.b();
        double touchDistance = touchDistancePx / pixelsPerUnit;
        double standoffDistance = sceneCamera.d();
        // Since sin(acos(s / D)) is r / D, earthWidth works out to r × sqrt(D² − r²) / D, a little
        // under the radius. A touch farther from the centre than that starts no fling.
        double earthSide = Math.sqrt(standoffDistance * standoffDistance - earthRadius * earthRadius);
        double earthAngle = Math.acos(earthSide / standoffDistance);
        double earthWidth = earthSide * Math.sin(earthAngle);
        if (touchDistance > earthWidth) {
            return;
        }

        a_2 axis = perpendicularAxis(-velocityX, velocityY);
        axis.a();

        d q = new d();
        c().a(q);

        // The axis, built in screen terms, is turned by q.e().b() from the current orientation
        // before the animation uses it.
        a_2 screenAxis = axis.a(q.e().b());
        screenAxis.a();
        // angle is the swipe speed in px/s over earthWidth; flingSpeedFactor scales it where the
        // animation is built.
        double angle = new a_2 (velocityX, velocityY, 0.0).b() / earthWidth;
        stopFling();
        flingAnimation = new rajawali.a.e(screenAxis, flingSpeedFactor * angle);
        // Runs for 4000 ms and slows through DecelerateInterpolator(5), which eases out more
        // sharply than the factor-1 default.
        flingAnimation.a(4000L);
        flingAnimation.a(c());
        flingAnimation.a(new DecelerateInterpolator(5));
        // Registering this renderer lets the animation call the four listener methods at the end
        // of the class, one of which puts the frame rate back to mode 2.
        flingAnimation.a(this);
        scene.a(flingAnimation);
        flingAnimation.g();
        Log.d("Renderer", String.format("End doFling(%s,%s)[%s]", velocityX, velocityY, angle));
    }

    /**
     * Rotate the view to follow a finger drag
     */
    private void doMove (PointF vector) {
        Log.d("Renderer", "doMove()");
        // Same touch-radius test as doFling: drags starting off the earth are ignored.
        a_2 firstPointVec = new a_2(touchPoint.x, touchPoint.y, 0.0);
        a_2 earthScreenPoint = worldToScreen(earthObject.a());
        a_2 diffVector = firstPointVec.c(earthScreenPoint);
        double touchDistancePx = diffVector.b();
        double touchDistance = touchDistancePx / pixelsPerUnit;
        double standoffDistance = sceneCamera.d();
        double earthSide = Math.sqrt(standoffDistance * standoffDistance - earthRadius * earthRadius);
        double earthAngle = Math.acos(earthSide / standoffDistance);
        double earthWidth = earthSide * Math.sin(earthAngle);
        if (touchDistance > earthWidth) {
            return;
        }

        d q = new d();
        c().a(q);

        a_2 axis = perpendicularAxis(-vector.x, vector.y);
        axis.a();
        a_2 screenAxis = axis.a(q.e().b());
        screenAxis.a();
        // Example: a 100 px drag with pixelsPerUnit 300 and earthWidth 0.496 gives 100 × 180 /
        // (300π) ≈ 19.1, and dividing by 0.496 gives about 38.5 degrees.
        double angle = new a_2 (vector.x, vector.y, 0.0).b() * (180 / (pixelsPerUnit * Math.PI)) / earthWidth;// rotation in degrees
        stopFling();
        d ori = new d();
        c().a(ori);
        // The new rotation about screenAxis is combined with the current orientation ori before
        // c().b(...) applies it.
        d rotation = rajawali.e.d.d();
        rotation.a(screenAxis, angle);
        rotation.b(ori);
        c().b(rotation);
    }

    /**
     * Read from the preferences whether touch gestures are enabled
     */
    private void updateGestureEnabled() {
        // Mode "0", which is also the default, enables gestures; any other number disables them,
        // and non-numeric text throws NumberFormatException.
        gesturesEnabled = Integer.valueOf(preferences.getString(resources
                .getString(R.string.preferences_gesturedetection_key), "0")) == 0;
        Log.d("Renderer", "Gesture enabled = " + gesturesEnabled);
    }

    /**
     * Select and set the size of the satellites
     */
    private void updateSatelliteSize () {
        int sizeMode = Integer.valueOf(preferences.getString(resources
                .getString(R.string.preferences_satellitesize_key), "1"));
        int scaleMode = Integer.valueOf(preferences.getString(resources
                .getString(R.string.preferences_satellitescale_key), "1"));

        // Example: sizeMode 2 and scaleMode 1 give each satellite 4 × 2 = 8, and sizeMode 0 uses
        // 0.5. scaleMode 0 swaps the fixed 4 for c().d(), which is why doScale calls this after
        // changing the camera.
        float size = sizeMode == 0 ? 0.5f : sizeMode;
        double scale = scaleMode == 0 ? c().d() : 4;
        for (SceneHolder sat : satellites) {
            sat.getSatellite().d(scale * size);
        }
    }

    /**
     * Select and position satellites when the user updates their preferences. Synchronized with
     * onDrawFrame, because preference changes arrive on the UI thread while frames run on GL's.
     */
    private synchronized void reloadSatellites () {
        int sizeMode = Integer.valueOf(preferences.getString(resources
                .getString(R.string.preferences_satellitesize_key), "0"));
        Set<String> comms = preferences.getStringSet(resources
                .getString(R.string.preferences_satellitecommunicationtypes_key), null);
        Set<String> navTypes = preferences.getStringSet(resources
                .getString(R.string.preferences_satellitenavigationtypes_key), null);
        Set<String> sciTypes = preferences.getStringSet(resources
                .getString(R.string.preferences_satellitescientifictypes_key), null);
        Set<String> stations = preferences.getStringSet(resources
                .getString(R.string.preferences_satellitestationtypes_key), null);
        Set<String> weather = preferences.getStringSet(resources
                .getString(R.string.preferences_satelliteweathertypes_key), null);

        Set<String> selected = new HashSet<String>();
        selected.addAll( comms == null ? new HashSet<String>() : comms);
        selected.addAll( navTypes == null ? new HashSet<String>() : navTypes);
        selected.addAll( sciTypes == null ? new HashSet<String>() : sciTypes);
        selected.addAll( stations == null ? new HashSet<String>() : stations);
        selected.addAll( weather == null ? new HashSet<String>() : weather);

        // Only when none of the five preferences exists does selected become null, and then the
        // default category list is used; if some exist but all are empty, selected stays empty and
        // no satellites are loaded.
        if (comms == null && navTypes == null && sciTypes == null && stations == null &&
                weather == null) {
            selected = null;
        }

        // Each entry must be numeric text, because it is parsed as a category id for
        // ElementSetDbAdapter; a non-numeric one throws NumberFormatException.
        String[] catValues = selected == null ?
                resources.getStringArray(R.array.default_satellitetypes_values) :
                selected.toArray(new String[0]);

        // earthObject.c is called on each old satellite before any new one is attached with
        // earthObject.b.
        for (SceneHolder sat : satellites) {
            earthObject.c(sat.getSatellite());
        }
        if (selected == null || !selected.isEmpty()) {
            List<Tle> elements = new ArrayList<>();
            for (int i = 0; i < catValues.length; i++) {
                int val = Integer.valueOf(catValues[i]);
                elements.addAll(ElementSetDbAdapter.getInstance(b_3).getElementSets(val));
            }
            rajawali.g.d sphere = new rajawali.g.d(satelliteRadius, 12, 12);
            sphere.a(satelliteMaterial);
            sphere.d(sizeMode == 0 ? 0.5 : sizeMode);
            // The list is replaced by a fresh one only when something is being loaded.
            satellites = new ArrayList<>();
            Vector3 position;
            for (Tle element : elements) {
                g_2 satellite;
                SatelliteTracker tracker = new SatelliteTracker(element.getName(),
                        new Sgp4Propagator(element), 1.0);
                // New satellites start from the raw (x, y, z); on the next frame orientSatellites
                // reorders and rotates their positions.
                position = tracker.positionAt(simulationTime);
                satellite = sphere.o();
                satellite.a(position.getX(), position.getY(), position.getZ());
                satellites.add(new SceneHolder(tracker, satellite));
                earthObject.b(satellite);
            }
            Log.d("Renderer", satellites.size() + " are visible");
            // Applies the size and scale preferences to the newly built list.
            updateSatelliteSize();
        }

    }

    private void updatePixelScale() {
        // Divides the screen diagonal in pixels by the world length between the corners (0, 0) and
        // (f_3, g_3) unprojected at the camera's d(). Example: a 1080 × 1920 diagonal of about
        // 2203 px over 7.3 world units gives about 302 px per unit.
        double worldDiagonal = screenToWorld(0, 0, sceneCamera.d()).c(screenToWorld(f_3, g_3, sceneCamera.d())).b();
        a_2 screenDiagonal = new a_2(f_3, g_3, 0.0);
        pixelsPerUnit = screenDiagonal.b() / worldDiagonal;
        Log.d("Renderer", "screenPixelsPerWorldUnit is " + pixelsPerUnit);
    }

    /**
     * Update positions and angles for the scene for time and camera position.
     */
    private void updateScene() {

        // Calculate the effective width of pixels in the game world
        if (pixelsPerUnit == 0) {
            // Computed on the first frame. doScale keeps it current after that.
            updatePixelScale();

        }
        // Order matters. Time comes first, then the sun and sidereal angle for that time, then
        // sunLamp, because the flares and lights read it. The earth and satellites come last.
        advanceTime();
        solarModel.setJulianDate(simulationTime);
        siderealAngle = earthAxis.gmstAt(simulationTime);
        updateSunLampPosition();
        updateLensFlares();
        updateSunLight();
        updateEarthOrientation();
        orientSatellites();
    }

    /**
     * Rotate the earth model for the solar and sidereal time
     */
    private void updateEarthOrientation() {
        // Update orientation of the earth
        a_2 sunPosition = solarModel.getPosition();
        // atan2(z, x) of the sun's position, in radians from −π to π.
        double actualRotation = Math.atan2(sunPosition.c,  sunPosition.a);
        double siderealRotation = actualRotation - siderealAngle;
        // Example: actualRotation 1.0 with siderealAngle 5.0 gives −4.0, which wraps to 2.283;
        // sidereal is then 3.283 rad, about 188.1°, and 368.1 after the +180.
        if (siderealRotation < -Math.PI) {
            // wrap back into range
            siderealRotation += 2 * Math.PI;
        }
        // An obliquity of 0.409 rad becomes a tilt of about −23.4 degrees.
        double earthTiltDegrees = -Math.toDegrees(solarModel.getObliquity());
        // Comes to 2 × actualRotation − siderealAngle, plus 2π when the wrap applied.
        double sidereal = siderealRotation + actualRotation;
        earthObject.b(earthTiltDegrees);
        earthObject.c(Math.toDegrees(sidereal) + 180);
    }


    /**
     * Each pinch step passes the detector's scale factor straight to doScale; the end only marks
     * the gesture idle.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            Log.d("Renderer", "Scaling ... " + detector.getScaleFactor());
            doScale(detector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin (ScaleGestureDetector detector) {
            Log.d("Renderer", "Scale Begin ... ");
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            Log.d("Renderer", "Scale End ... ");
            gestureIdle = true;
        }
    }

    /**
     * Hands the two-finger shove vector to doShove, and its end marks the gesture idle.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener
    {
        @Override
        public boolean onShove(ShoveGestureDetector detector)
        {
            PointF vector = detector.getShoveVector();
            Log.d("Renderer", "Shoving ... " + vector.x + " " + vector.y);
            doShove(detector.getShoveVector());
            return true;
        }

        @Override
        public void onShoveEnd(ShoveGestureDetector detector)
        {
            Log.d("Renderer", "Shove End ... ");
            gestureIdle = true;
        }
    }

    /**
     * Twist angles from the detector go to rotateCamera; only the end touches gestureIdle.
     */
    private class RotateListener extends
            RotateGestureDetector.SimpleOnRotateGestureListener
    {
        @Override
        public boolean onRotateBegin(RotateGestureDetector detector)
        {
            Log.d("Renderer", "Rotate Begin ... ");
            return true;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector)
        {
            Log.d("Renderer", "Rotating ... " + detector.getRotation());
            rotateCamera(detector.getRotation());
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector)
        {
            Log.d("Renderer", "Rotate End ... ");
            gestureIdle = true;
        }
    }


    /**
     * Begin clears gestureIdle and switches to frame-rate mode 0; end goes back to mode 2 and sets
     * gestureIdle again.
     */
    private class MoveListener extends
            MoveGestureDetector.SimpleOnMoveGestureListener
    {
        @Override
        public boolean onMoveBegin(MoveGestureDetector detector)
        {
            Log.d("Renderer", "Move Begin ... ");
            gestureIdle = false;
            updateFrameRate(0);
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector)
        {
            boolean handled = false;
            PointF vector = detector.getMoveVector();
            // Skips the drag while gestureIdle is true, so after a fling or the end of a scale,
            // shove or rotate, drags do nothing until the next move begins; zero-length vectors
            // are skipped too.
            if (!gestureIdle && Math.abs(vector.length()) > 0) {
                Log.d("Renderer", "Moving ... " + vector.x + " " + vector.y);
                doMove(vector);
                handled = true;
            }
            return handled;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector)
        {
            Log.d("Renderer", "Move End ... ");
            updateFrameRate(2);
            gestureIdle = true;
        }

    }


    /**
     * A fling switches to mode 0, marks the gesture idle and calls doFling, which may return early
     * without animating; a long press only logs.
     */
    private class FlingListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent touchEvent, MotionEvent lastTouchEvent, float vX, float vY) {
            Log.d("Renderer", "onFling");
            updateFrameRate(0);
            gestureIdle = true;
            doFling(vX, vY);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Log.d("Renderer", "onLongPress: " + event.toString());

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            doTap();
            return super.onSingleTapUp(event);

        }


    }

    @Override
    public void f() {
        Log.d("Renderer", "initScene()");
        scene = a();
        // The three flare textures are built from drawables, and the earth textures below from raw
        // resources.
        glareTexture = new j("lensFlareGlareTexture", R.drawable.lens_flare_glare);
        blurTexture = new j("lensFlareBlurTexture", R.drawable.lens_flare_blur);
        hoopTexture = new j("lensFlareHoopTexture", R.drawable.lens_flare_hoop);
        // Example: a 1080 × 1920 screen has screenMax 1920 and gets the 2048 set; only a screen
        // whose larger side is under 720 gets the 1024 set.
        int screenMax = Math.max (e, d_3);
        Log.d("Renderer", String.format("%s %s", g_3, f_3));
        Log.d("Renderer", String.format("%s %s", e, d_3));
        if (screenMax < 720) {
            // use 1k textures for smaller screens
            Log.d("Renderer", "Loading 1024 x 512 textures");
            dayTexture = new j("dayTexture", new rajawali.d.d.f(R.raw.earth_color_1024));
            cloudTexture = new j("cloudTexture", new rajawali.d.d.f(R.raw.earth_clouds_1024));
            nightTexture = new j("nightTexture", new rajawali.d.d.f(R.raw.earth_lights_1024));
            specularTexture = new h("specularTexture", new rajawali.d.d.f(R.raw.earth_specular_1024));
        } else {
            // use 2k textures for larger screens
            Log.d("Renderer", "Loading 2048 x 1024 textures");
            dayTexture = new j("dayTexture", new rajawali.d.d.f(R.raw.earth_color_2048));
            cloudTexture = new j("cloudTexture", new rajawali.d.d.f(R.raw.earth_clouds_2048));
            nightTexture = new j("nightTexture", new rajawali.d.d.f(R.raw.earth_lights_2048));
            specularTexture = new h("specularTexture", new rajawali.d.d.f(R.raw.earth_specular_2048));
        }


        sunLamp = new rajawali.c.c();
        a().a(sunLamp);

        // Red and green marker spheres, not added to the scene
        redSphere = new rajawali.g.d(2f, 24, 24);
        b_2 redMaterial = new b_2();
        redMaterial.a(0xffff0000);
        redSphere.a(redMaterial);

        greenSphere = new rajawali.g.d(0.25f, 24, 24);
        b_2 greenMaterial = new b_2();
        greenMaterial.a(0xff00ff00);
        greenSphere.a(greenMaterial);


        // Earth
        earthMaterial = new b_2(
                new MinimalVertexShader(), earthShader);
        // A failure to attach a texture is printed, and scene setup carries on without it.
        try {

            earthMaterial.a(nightTexture);
            earthMaterial.a(dayTexture);
            earthMaterial.a(specularTexture);
            earthMaterial.a(cloudTexture);
        } catch (rajawali.d.d.d.b ex) {
            ex.printStackTrace();
        }
        earthObject = new rajawali.g.d(earthRadius, 48, 48);
        earthObject.a(earthMaterial);

        hoopFlare1 = new rajawali.g.c(1f, 1f, 1, 1);
        hoopFlare2 = new rajawali.g.c(1f, 1f, 1, 1);
        hoopFlare3 = new rajawali.g.c(1f, 1f, 1, 1);

        blurFlare1 = new rajawali.g.c(1f, 1f, 1, 1);
        blurFlare2 = new rajawali.g.c(1f, 1f, 1, 1);
        blurFlare3 = new rajawali.g.c(1f, 1f, 1, 1);
        blurFlare4 = new rajawali.g.c(1f, 1f, 1, 1);

        glareFlare = new rajawali.g.c(1f, 1f, 1, 1);

        g_2[] flares = new g_2[] { glareFlare, hoopFlare1, hoopFlare2, hoopFlare3,
                blurFlare1, blurFlare2, blurFlare3, blurFlare4 };
        // Every flare gets the same three flags and the blend GL_ONE, GL_ONE_MINUS_SRC_COLOR,
        // which adds the flare's colour and dims what is behind by one minus that colour, so black
        // texels leave the scene unchanged.
        for (int i = 0; i < flares.length; i++) {
            flares[i].c(true);
            flares[i].g(false);
            flares[i].f(true);
            flares[i].a(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
        }

        hoopMaterial = new b_2(
                new MinimalVertexShader(), hoopShader);

        blurMaterial = new b_2(
                new MinimalVertexShader(), blurShader);

        glareMaterial = new b_2(
                new MinimalVertexShader(), glareShader);
        try {
            hoopMaterial.a(hoopTexture);
            blurMaterial.a(blurTexture);
            glareMaterial.a(glareTexture);
        } catch (rajawali.d.d.d.b ex) {
            ex.printStackTrace();
        }
        // The hoops share hoopMaterial and the blurs share blurMaterial, so a single setOpacity on
        // hoopShader or blurShader in updateLensFlares covers every sprite of that kind.
        hoopFlare1.a(hoopMaterial);
        hoopFlare2.a(hoopMaterial);
        hoopFlare3.a(hoopMaterial);
        glareFlare.a(glareMaterial);
        blurFlare1.a(blurMaterial);
        blurFlare2.a(blurMaterial);
        blurFlare3.a(blurMaterial);
        blurFlare4.a(blurMaterial);

        // Satellites
        satelliteMaterial = new b_2();
        satelliteMaterial.a(0xffffffff);
        satelliteMaterial.a(new rajawali.d.a.a_2.b());
        satelliteMaterial.a(new rajawali.d.a.d.a_2(Color.parseColor("#666666"), 50f));
        satelliteMaterial.a(true);
        satelliteMaterial.a(1f);

        // reloadSatellites needs earthObject and satelliteMaterial, so it must stay after both are
        // built.
        reloadSatellites();
        updateSatelliteSize();
        // Objects go into the scene with the earth first and the glare last.
        scene.a(earthObject);
        scene.a(hoopFlare1);
        scene.a(hoopFlare2);
        scene.a(blurFlare1);
        scene.a(blurFlare2);
        scene.a(blurFlare3);
        scene.a(blurFlare4);
        scene.a(glareFlare);
        sceneCamera = c();
        sceneCamera.a(4.0);
        // Sets the frame rate from the animation preference.
        updateFrameRate(2);
    }

    @Override
    public void a (MotionEvent event) {
        // Pass the touch event through to the gesture detectors
        if (h.isPreview() || gesturesEnabled) {
            moveDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);
            shoveDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            touchPoint.set(event.getX(), event.getY());
        }

    }

    @Override
    public void a (rajawali.a.a_2 abstractAnimation) {
        // The only one of the four animation callbacks with a body: it puts back frame-rate mode 2
        // after the mode 0 that a fling set.
        updateFrameRate(2);

    }

    @Override
    public void a (rajawali.a.a_2 abstractAnimation, double v) {
    }

    @Override
    public void b (rajawali.a.a_2 abstractAnimation) {

    }

    @Override
    public void c (rajawali.a.a_2 abstractAnimation) {

    }

    @Override
    public void i() {
        Log.d("Renderer", "onSurfaceDestroyed");
        // Tidy up textures
        releaseTextures();
        super.i();
    }

    @Override
    public void a(boolean visible) {
        super.a(visible);
        Log.d("Renderer", "onVisibilityChanged " + visible);
    }

    @Override
    public synchronized void onDrawFrame(GL10 glUnused) {
        // Any exception from the superclass draw is printed and updateScene still runs. Being
        // synchronized with reloadSatellites, the satellite list can't be swapped while a frame is
        // updating.
        try {
            super.onDrawFrame(glUnused);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        updateScene();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d("Renderer", "Renderer Preference changed : " + key);
        // Satellite type keys rebuild the set, size and scale keys only resize, the animation key
        // resets the frame rate, and the gesture key rereads the switch; any other key is ignored.
        if (key.equals(resources.getString(R.string.preferences_satellitecommunicationtypes_key)) ||
                key.equals(resources.getString(R.string.preferences_satellitenavigationtypes_key)) ||
                key.equals(resources.getString(R.string.preferences_satellitescientifictypes_key)) ||
                key.equals(resources.getString(R.string.preferences_satellitestationtypes_key)) ||
                key.equals(resources.getString(R.string.preferences_satelliteweathertypes_key))) {
            reloadSatellites();
        }
        if (key.equals(resources.getString(R.string.preferences_satellitesize_key)) ||
                key.equals(resources.getString(R.string.preferences_satellitescale_key))) {
            updateSatelliteSize();
        }
        if (key.equals(resources.getString(R.string.preferences_animation_key))) {
            updateFrameRate(2);
        }
        if (key.equals(resources.getString(R.string.preferences_gesturedetection_key))) {
            updateGestureEnabled();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        Log.d("Renderer", String.format("onSurfaceChanged %s, %s", width, height));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d("Renderer", "onSurfaceCreated");
    }


}
