package orbit;

/**
 * This class implements the SGP4 algorithm.
 */
public class Sgp4Propagator extends TlePropagator {
  // Fields holding intermediate values of the initialization and propagation
  // steps; several of them are reused as temporaries.
  private double invPerigeeDiff;
  private double etaTimesE;
  private double etaSquared;
  private double eTimesB;
  private double oneMinusCSq;
  private double c4Base;
  private double c1Base;
  private double bstarScaled;
  private double c1Full;
  private double c3Coef;
  private double c4Full;
  private double dotTermL;
  private double sinInc;
  private double kConst;
  private double oneMinusCos2;
  private double cos4Inc;
  private double c1Squared;
  private double tmpR;
  private double c3Rate;
  private double nodalRate;
  private double oneMinus5Cos;
  private double perigeeRate;
  private double negQl;
  private double mRate;
  private double bstarJ;
  private double thirdOrder;
  private double deltaOmegaA;
  private double tCubed;
  private double tFourth;
  private double radiusAtT;
  private double eEffAtT;
  private double lambdaAtT;
  private double sqrtOneMinusE2;
  private double mdotTerm;
  private double cosRadialArg;
  private double cdragAtT;
  private double dnodeTerm;
  private double dnodeAtT;
  private double lambdaTerm;
  private double sinUTerm;
  private double eaGuess;
  private double sinEa;
  private double cosEa;
  private double aCosE;
  private double sumCosSin;
  private double sumSinCos;
  private double eaNext;
  private double sumKey;
  private double sinDiffEa;
  private double sumSqComp;
  private double pScaled;
  private double rpCore;
  private double mdotR;
  private double rdotTerm;
  private double t2Coef;
  private double lCoef;
  private double delMBase;
  private double cos2uPart;
  private double sin2uPart;
  private double uSqTerm;
  private double fourTermAi;
  private double alJ;
  private double alK;
  private double scratch;
  private double aiTwoH;
  private double nodeCoef;
  private double orderCoef;

  private double argAtT;
  private double argPerigeeAtT;
  private double nodeAtT;
  private double raanAtT;
  private double uAtT;
  private double tSq;
  private double rAtT;
  private double oneMinusHT;
  private double eAtT;
  private double rTerm;
  private double dragTerm;
  private double deltaM;

  private double posX;
  private double posY;
  private double posZ;
  private double velX;
  private double velY;
  private double velZ;

  private int iterCount;
  private int shortPeriodFlag;
  private double rhoTermA;
  private double sqrtOneMinusSqSum;
  private double cosComp;
  private double sinComp;
  private double sinAtan2;
  private double cos2Term;
  private double sin2Term;

  private double mulFactor;
  private double uPrime;
  private double rPrimeArg;
  private double rhoTermB;
  private double mdotD;
  private double ndotD;
  private double sinU;
  private double cosU;
  private double sinI;
  private double cosI;
  private double sinNode;
  private double cosNode;
  private double negSinCosA;
  private double cosSinB;
  private double xRot1;
  private double xRot2;
  private double xRot3;
  private double yRot1;
  private double yRot2;

  private double semiMajorScaleK;
  private double cosIncl;
  private double cosInclSq;
  private double threeCosSqMinus1;
  private double eSquared;
  private double oneMinusESq;
  private double sqrtP;
  private double k2Ratio;
  private double semiMajorCorr;
  private double k2Corr;
  private double meanMotionCorr;
  private double semiMajorPerigee; // in Earth radii
  private double sPerigeeThreshold;
  private double c2Coef;
  private double perigeeAltKm;
  private double invSemiP4;

  /**
   * Unusual perturbations like lunar-solar gravitational perturbations and
   * atmospheric drag affect the elements used to compute the geocentric
   * position and velocity, so the algorithms attempt to incorporate these
   * effects. The elements given in a TLE must be preprocessed before they are
   * useful for the orbital propagation models. For SGP4, SDP4, and SGP8, the
   * conversions from the TLE format to the model specific format from the
   * unperturbed element, i.e., the preprocessed element, follows.
   */
  public Sgp4Propagator(Tle tle) {
    // Intermediates are instance fields, so concurrent propagations on one instance overwrite each
    // other.
    super(tle);
    initialize();
  }

  /**
   * Order matters throughout, as each field reads ones set above it. tmpR, c1Squared, c3Rate and
   * scratch are read here only; propagateMinutes then reuses them as temporaries, so nothing may
   * rely on their initial values after a propagation.
   */
  private void initialize() {
    // a1^3 = kE^2 / (n0''^2)
    semiMajorScaleK = powInt(0.0743669161 / meanMotion, 2);
    semiMajorScaleK = Math.cbrt(semiMajorScaleK);

    cosIncl = cos(inclination);
    cosInclSq = cosIncl * cosIncl;
    threeCosSqMinus1 = 3 * cosInclSq - 1;
    eSquared = eccentricity * eccentricity;
    oneMinusESq = 1 - eSquared;
    sqrtP = sqrt(oneMinusESq);

    // 0.0008119620000000001 is 1.5 times the 0.000541308 used later; this is delta1 for the first
    // semi-major axis estimate.
    k2Ratio = 0.0008119620000000001 * threeCosSqMinus1
        / (semiMajorScaleK * semiMajorScaleK * sqrtP * oneMinusESq);
    semiMajorCorr = (semiMajorScaleK * (1 - k2Ratio * (1. / 3.
        + k2Ratio * (1 + 134. / 81. * k2Ratio))));

    k2Corr = 0.0008119620000000001 * threeCosSqMinus1
        / (semiMajorCorr * semiMajorCorr * sqrtP * oneMinusESq);
    // Recovered mean motion and semi-major axis, repeating the delta with a0 in place of a1.
    meanMotionCorr = meanMotion / (1 + k2Corr);
    semiMajorPerigee = semiMajorCorr / (1 - k2Corr);

    // Perigee below 220 km uses the simplified model.
    shortPeriodFlag = 0;
    // 1.0344928307435228 is 1 + 220/6378.137, the perigee radius at 220 km altitude.
    if (semiMajorPerigee * (1 - eccentricity) < 1.0344928307435228) {
      shortPeriodFlag = 1;
    }

    // s* adjustment for perigee below 156km - start with defaults.
    sPerigeeThreshold = 1.01222928;
    c2Coef = 1.88027916e-09;

    // Example: semiMajorPerigee 1.05 and eccentricity 0.001 give about 312 km.
    perigeeAltKm = (semiMajorPerigee * (1 - eccentricity) - 1) * 6378.137;

    if (perigeeAltKm < 156.0) {
      // Between 98 and 156 km, s* is perigee minus 78 km, so 130 km gives 52 km.
      sPerigeeThreshold = perigeeAltKm - 78;

      // If perigee < 98km, set s* value to 20km.
      if (perigeeAltKm <= 98) {
        sPerigeeThreshold = 20;
      }
      // ((q0 - s*) in Earth radii)^4
      c2Coef = powInt((120 - sPerigeeThreshold) / 6378.137, 4);

      // s* in Earth radii
      sPerigeeThreshold = sPerigeeThreshold / 6378.137 + 1;
    }

    invSemiP4 = 1 / (semiMajorPerigee * semiMajorPerigee * oneMinusESq
        * oneMinusESq);
    invPerigeeDiff = 1 / (semiMajorPerigee - sPerigeeThreshold);
    etaTimesE = semiMajorPerigee * eccentricity * invPerigeeDiff;
    etaSquared = etaTimesE * etaTimesE;
    eTimesB = eccentricity * etaTimesE;
    oneMinusCSq = abs(1 - etaSquared);
    c4Base = c2Coef * powInt(invPerigeeDiff, 4);

    // All variables below must be computed in order.
    c1Base = c4Base / (powInt(oneMinusCSq, 3) * Math.sqrt(oneMinusCSq));
    c1Full = c1Base
        * meanMotionCorr
        * (semiMajorPerigee
            * (1 + 1.5 * etaSquared + eTimesB * (4 + etaSquared))
            + 0.00040598100000000003
                * invPerigeeDiff
                / oneMinusCSq
                * threeCosSqMinus1
                * (8 + 3 * etaSquared * (8 + etaSquared)));

    bstarScaled = bstar * c1Full;

    sinInc = sin(inclination);
    kConst = 0.004690139440023056;
    c3Coef = c4Base * invPerigeeDiff * kConst * meanMotionCorr * sinInc
        / eccentricity;

    oneMinusCos2 = 1 - cosInclSq;

    c4Full = (2 * meanMotionCorr * c1Base * semiMajorPerigee * oneMinusESq
        * (etaTimesE * (2 + .5 * etaSquared) + eccentricity
            * (.5 + 2 * etaSquared) - 0.001082616 * invPerigeeDiff
            / (semiMajorPerigee * oneMinusCSq) * (-3 * threeCosSqMinus1
                * (1 - 2 * eTimesB + etaSquared * (1.5 - .5 * eTimesB))
                + .75
                    * oneMinusCos2
                    * (2 * etaSquared - eTimesB * (1 + etaSquared))
                    * cos(2 * argPerigee))));

    dotTermL = 2.0 * c1Base * semiMajorPerigee * oneMinusESq
        * (1.0 + 2.75 * (etaSquared + eTimesB) + eTimesB * etaSquared);

    cos4Inc = cosInclSq * cosInclSq;

    c1Squared = 0.0016239240000000001 * invSemiP4 * meanMotionCorr;

    tmpR = c1Squared * 0.000541308 * invSemiP4;

    c3Rate = 7.762359375000001e-07 * invSemiP4 * invSemiP4 * meanMotionCorr;

    nodalRate = meanMotionCorr + .5 * c1Squared * sqrtP * threeCosSqMinus1
        + .0625 * tmpR * sqrtP * (13 - 78 * cosInclSq + 137 * cos4Inc);

    oneMinus5Cos = 1 - 5 * cosInclSq;

    perigeeRate = -.5 * c1Squared * oneMinus5Cos + .0625 * tmpR
        * (7 - 114 * cosInclSq + 395 * cos4Inc) + c3Rate
        * (3 - 36 * cosInclSq + 49 * cos4Inc);

    negQl = -c1Squared * cosIncl;

    mRate = negQl + (.5 * tmpR * (4 - 19 * cosInclSq) + 2 * c3Rate
        * (3 - 7 * cosInclSq))
        * cosIncl;

    // bstarJ and thirdOrder feed only the full model's anomaly and perigee corrections.
    bstarJ = bstar * c3Coef * cos(argPerigee);
    thirdOrder = -2. / 3 * c4Base * bstar / eTimesB;

    rdotTerm = 3.5 * oneMinusESq * negQl * bstarScaled;
    t2Coef = 1.5 * bstarScaled;
    lCoef = .125 * kConst * sinInc * (3 + 5 * cosIncl) / (1 + cosIncl);
    dnodeTerm = .25 * kConst * sinInc;
    // Value of (1 + eta cos M)^3 at epoch, so deltaOmegaA is 0 at minute 0.
    delMBase = powInt(1 + etaTimesE * cos(meanAnomaly), 3);

    // Sine of the epoch mean anomaly, subtracted later so the matching eccentricity term is 0 at
    // epoch.
    cos2uPart = sin(meanAnomaly);
    sin2uPart = 7.0 * cosInclSq - 1.0;

    // The simplified model stops here; the higher-order fields stay 0, and propagateMinutes skips
    // them under the same flag.
    if (shortPeriodFlag == 1) {
      return;
    }

    // Higher-order drag coefficients
    uSqTerm = bstarScaled * bstarScaled;
    fourTermAi = 4 * semiMajorPerigee * invPerigeeDiff * uSqTerm;
    scratch = fourTermAi * invPerigeeDiff * bstarScaled / 3;

    alJ = (17 * semiMajorPerigee + sPerigeeThreshold) * scratch;

    alK = .5 * scratch * semiMajorPerigee * invPerigeeDiff
        * (221 * semiMajorPerigee + 31 * sPerigeeThreshold) * bstarScaled;

    aiTwoH = fourTermAi + 2 * uSqTerm;
    nodeCoef = .25 * (3 * alJ + bstarScaled * (12 * fourTermAi + 10 * uSqTerm));
    orderCoef = .2 * (3 * alK + 12 * bstarScaled * alJ + 6 * fourTermAi
        * fourTermAi + 15 * uSqTerm * (2 * fourTermAi + uSqTerm));
  }

  @Override
  public void propagateMinutes(double minutes, Vector3[] states) {
    // Secular effects of gravity and drag
    argAtT = meanAnomaly + nodalRate * minutes;
    argPerigeeAtT = argPerigee + perigeeRate * minutes;
    raanAtT = raan + mRate * minutes;

    nodeAtT = argPerigeeAtT;
    uAtT = argAtT;
    tSq = minutes * minutes;
    rAtT = raanAtT + rdotTerm * tSq;

    // First-order decay: radiusAtT below squares this, and rTerm starts at t2Coef t^2.
    oneMinusHT = 1 - (bstarScaled * minutes);
    eAtT = bstar * c4Full * minutes;
    rTerm = t2Coef * tSq;

    if (shortPeriodFlag != 1) {
      dragTerm = bstarJ * minutes;
      deltaOmegaA = thirdOrder
          * (powInt(1 + etaTimesE * cos(argAtT), 3) - delMBase);
      scratch = dragTerm + deltaOmegaA;
      uAtT = argAtT + scratch;
      nodeAtT = argPerigeeAtT - scratch;

      tCubed = minutes * tSq;
      tFourth = minutes * tCubed;

      oneMinusHT = oneMinusHT - fourTermAi * tSq - alJ * tCubed - alK * tFourth;
      eAtT = eAtT + bstar * dotTermL * (sin(uAtT) - cos2uPart);
      rTerm = rTerm + tCubed * aiTwoH + tFourth
          * (nodeCoef + orderCoef * minutes);
    }

    // Decayed semi-major axis in Earth radii; eccentricity drops by the accumulated drag term.
    radiusAtT = semiMajorPerigee * powInt(oneMinusHT, 2);
    eEffAtT = eccentricity - eAtT;
    lambdaAtT = uAtT + nodeAtT + rAtT + meanMotionCorr * rTerm;
    sqrtOneMinusE2 = sqrt(1.0 - eEffAtT * eEffAtT);
    mdotTerm = 0.0743669161 / (radiusAtT * Math.sqrt(radiusAtT));
    cosRadialArg = eEffAtT * cos(nodeAtT);

    // Long-period periodics
    scratch = (1.0 / (radiusAtT * sqrtOneMinusE2 * sqrtOneMinusE2));
    cdragAtT = scratch * lCoef * cosRadialArg;
    dnodeAtT = scratch * dnodeTerm;

    lambdaTerm = lambdaAtT + cdragAtT;
    sinUTerm = eEffAtT * sin(nodeAtT) + dnodeAtT;
    // Kepler's equation is solved in U = L - node, wrapped to [0, 2pi).
    eaGuess = wrapTwoPi(lambdaTerm - rAtT);

    // Solve Kepler's equation.
    tmpR = eaGuess;

    // At most ten Newton steps, stopping once a step is at most 1e-6 rad. After the loop, sinEa,
    // cosEa and the four products belong to the last guess evaluated, and the steps below read
    // them.
    for (iterCount = 1; iterCount <= 10; iterCount++) {
      sinEa = sin(tmpR);
      cosEa = cos(tmpR);

      c3Rate = cosRadialArg * sinEa;
      aCosE = sinUTerm * cosEa;
      sumCosSin = cosRadialArg * cosEa;
      sumSinCos = sinUTerm * sinEa;

      // Newton-Raphson
      eaNext = (eaGuess - aCosE + c3Rate - tmpR) / (1 - sumCosSin - sumSinCos)
          + tmpR;

      if (abs(eaNext - tmpR) <= 1e-06) {
        break;
      }
      tmpR = eaNext;
    }

    // Short-period preliminary quantities
    sumKey = sumCosSin + sumSinCos;
    sinDiffEa = c3Rate - aCosE;
    sumSqComp = cosRadialArg * cosRadialArg + sinUTerm * sinUTerm;
    scratch = (1 - sumSqComp);
    pScaled = radiusAtT * scratch;

    rpCore = radiusAtT * (1.0 - sumKey);
    // c1Squared is reused here as 1/r.
    c1Squared = 1.0 / rpCore;
    mdotR = 0.0743669161 * sqrt(radiusAtT) * sinDiffEa * c1Squared;

    rhoTermA = 0.0743669161 * sqrt(pScaled) * c1Squared;

    // tmpR now holds a/r, and the next two lines build cos u and sin u.
    tmpR = radiusAtT * c1Squared;
    sqrtOneMinusSqSum = sqrt(scratch);
    // c3Rate is reused as 1 / (1 + sqrt(1 - eL^2)).
    c3Rate = 1. / (1.0 + sqrtOneMinusSqSum);

    cosComp = tmpR * (cosEa - cosRadialArg + sinUTerm * sinDiffEa * c3Rate);
    sinComp = tmpR * (sinEa - sinUTerm - cosRadialArg * sinDiffEa * c3Rate);
    sinAtan2 = atan2Wrapped(sinComp, cosComp);

    // Double-angle identities give sin 2u and cos 2u from these components, which have unit
    // length.
    sin2Term = 2.0 * sinComp * cosComp;
    cos2Term = 2.0 * cosComp * cosComp - 1.0;

    // Short-period periodics
    scratch = 1.0 / pScaled;
    // From here c1Squared is 0.000541308/p, and tmpR is that divided by p again.
    c1Squared = 0.000541308 * scratch;

    tmpR = c1Squared * scratch;

    mulFactor = rpCore * (1.0 - 1.5 * tmpR * sqrtOneMinusSqSum
        * threeCosSqMinus1) + .5 * c1Squared * oneMinusCos2 * cos2Term;

    uPrime = sinAtan2 - .25 * tmpR * sin2uPart * sin2Term;

    rPrimeArg = rAtT + 1.5 * tmpR * cosIncl * sin2Term;

    rhoTermB = inclination + 1.5 * tmpR * cosIncl * sinInc * cos2Term;

    mdotD = mdotR - mdotTerm * c1Squared * oneMinusCos2 * sin2Term;

    ndotD = rhoTermA + mdotTerm * c1Squared * (oneMinusCos2 * cos2Term + 1.5
        * threeCosSqMinus1);

    // Orientation vectors
    sinU = sin(uPrime);
    cosU = cos(uPrime);
    sinI = sin(rhoTermB);
    cosI = cos(rhoTermB);
    sinNode = sin(rPrimeArg);
    cosNode = cos(rPrimeArg);

    // (xRot1, xRot2, xRot3) is the unit vector toward the satellite, and (yRot1, yRot2, deltaM) is
    // the perpendicular one in the orbit plane.
    negSinCosA = -sinNode * cosI;
    cosSinB = cosNode * cosI;
    xRot1 = negSinCosA * sinU + cosNode * cosU;
    xRot2 = cosSinB * sinU + sinNode * cosU;
    xRot3 = sinI * sinU;
    yRot1 = negSinCosA * cosU - cosNode * sinU;
    yRot2 = cosSinB * cosU - sinNode * sinU;
    deltaM = sinI * cosU;

    // Position
    posX = mulFactor * xRot1;
    posY = mulFactor * xRot2;
    posZ = mulFactor * xRot3;

    // Velocity
    velX = mdotD * xRot1 + ndotD * yRot1;
    velY = mdotD * xRot2 + ndotD * yRot2;
    velZ = mdotD * xRot3 + ndotD * deltaM;

    // Position is in Earth radii and velocity in Earth radii per minute; new vectors replace the
    // array slots on every call.
    states[0] = new Vector3(posX, posY, posZ);
    states[1] = new Vector3(velX, velY, velZ);
  }
}
