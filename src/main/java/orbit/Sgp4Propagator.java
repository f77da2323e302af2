package orbit;

/**
 * This class implements the SGP4 algorithm.
 */
public class Sgp4Propagator extends TlePropagator {
  // Fields holding intermediate values of the initialization and propagation
  // steps; several of them are reused as temporaries.
  private double invPerigeeDiff;
  private double eta;
  private double etaSquared;
  private double eTimesEta;
  private double psiSquared;
  private double c4Base;
  private double c1Base;
  private double c1;
  private double c2;
  private double c3Coef;
  private double c4Full;
  private double c5;
  private double sinInc;
  private double kConst;
  private double oneMinusCos2;
  private double cos4Inc;
  private double temp1;
  private double temp2;
  private double temp3;
  private double meanAnomalyRate;
  private double oneMinus5Cos;
  private double perigeeRate;
  private double negQl;
  private double nodeRate;
  private double bstarJ;
  private double thirdOrder;
  private double deltaM;
  private double tCubed;
  private double tFourth;
  private double radiusAtT;
  private double eEffAtT;
  private double lambdaAtT;
  private double sqrtOneMinusE2;
  private double meanMotionAtT;
  private double axn;
  private double cdragAtT;
  private double dnodeTerm;
  private double dnodeAtT;
  private double lambdaTerm;
  private double ayn;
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
  private double sinM0;
  private double sevenCosSqMinus1;
  private double c1Squared;
  private double fourTermAi;
  private double alJ;
  private double alK;
  private double temp;
  private double aiTwoH;
  private double nodeCoef;
  private double orderCoef;

  private double meanAnomalySecular;
  private double argPerigeeAtT;
  private double omegaAtT;
  private double raanAtT;
  private double meanAnomalyAtT;
  private double tSq;
  private double nodeAtT;
  private double oneMinusHT;
  private double eAtT;
  private double rTerm;
  private double deltaOmega;
  private double yRot3;

  private double posX;
  private double posY;
  private double posZ;
  private double velX;
  private double velY;
  private double velZ;

  private int iterCount;
  private int simpleModelFlag;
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
  private double beta0;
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
   * Order matters throughout, as each field reads ones set above it. temp1, temp2, temp3 and
   * temp are read here only; propagateMinutes then reuses them as temporaries, so nothing may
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
    beta0 = sqrt(oneMinusESq);

    // 0.0008119620000000001 is 1.5 times the 0.000541308 used later; this is delta1 for the first
    // semi-major axis estimate.
    k2Ratio = 0.0008119620000000001 * threeCosSqMinus1
        / (semiMajorScaleK * semiMajorScaleK * beta0 * oneMinusESq);
    semiMajorCorr = (semiMajorScaleK * (1 - k2Ratio * (1. / 3.
        + k2Ratio * (1 + 134. / 81. * k2Ratio))));

    k2Corr = 0.0008119620000000001 * threeCosSqMinus1
        / (semiMajorCorr * semiMajorCorr * beta0 * oneMinusESq);
    // Recovered mean motion and semi-major axis, repeating the delta with a0 in place of a1.
    meanMotionCorr = meanMotion / (1 + k2Corr);
    semiMajorPerigee = semiMajorCorr / (1 - k2Corr);

    // Perigee below 220 km uses the simplified model.
    simpleModelFlag = 0;
    // 1.0344928307435228 is 1 + 220/6378.137, the perigee radius at 220 km altitude.
    if (semiMajorPerigee * (1 - eccentricity) < 1.0344928307435228) {
      simpleModelFlag = 1;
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
    eta = semiMajorPerigee * eccentricity * invPerigeeDiff;
    etaSquared = eta * eta;
    eTimesEta = eccentricity * eta;
    psiSquared = abs(1 - etaSquared);
    c4Base = c2Coef * powInt(invPerigeeDiff, 4);

    // All variables below must be computed in order.
    c1Base = c4Base / (powInt(psiSquared, 3) * Math.sqrt(psiSquared));
    c2 = c1Base
        * meanMotionCorr
        * (semiMajorPerigee
            * (1 + 1.5 * etaSquared + eTimesEta * (4 + etaSquared))
            + 0.00040598100000000003
                * invPerigeeDiff
                / psiSquared
                * threeCosSqMinus1
                * (8 + 3 * etaSquared * (8 + etaSquared)));

    c1 = bstar * c2;

    sinInc = sin(inclination);
    kConst = 0.004690139440023056;
    c3Coef = c4Base * invPerigeeDiff * kConst * meanMotionCorr * sinInc
        / eccentricity;

    oneMinusCos2 = 1 - cosInclSq;

    c4Full = (2 * meanMotionCorr * c1Base * semiMajorPerigee * oneMinusESq
        * (eta * (2 + .5 * etaSquared) + eccentricity
            * (.5 + 2 * etaSquared) - 0.001082616 * invPerigeeDiff
            / (semiMajorPerigee * psiSquared) * (-3 * threeCosSqMinus1
                * (1 - 2 * eTimesEta + etaSquared * (1.5 - .5 * eTimesEta))
                + .75
                    * oneMinusCos2
                    * (2 * etaSquared - eTimesEta * (1 + etaSquared))
                    * cos(2 * argPerigee))));

    c5 = 2.0 * c1Base * semiMajorPerigee * oneMinusESq
        * (1.0 + 2.75 * (etaSquared + eTimesEta) + eTimesEta * etaSquared);

    cos4Inc = cosInclSq * cosInclSq;

    temp1 = 0.0016239240000000001 * invSemiP4 * meanMotionCorr;

    temp2 = temp1 * 0.000541308 * invSemiP4;

    temp3 = 7.762359375000001e-07 * invSemiP4 * invSemiP4 * meanMotionCorr;

    meanAnomalyRate = meanMotionCorr + .5 * temp1 * beta0 * threeCosSqMinus1
        + .0625 * temp2 * beta0 * (13 - 78 * cosInclSq + 137 * cos4Inc);

    oneMinus5Cos = 1 - 5 * cosInclSq;

    perigeeRate = -.5 * temp1 * oneMinus5Cos + .0625 * temp2
        * (7 - 114 * cosInclSq + 395 * cos4Inc) + temp3
        * (3 - 36 * cosInclSq + 49 * cos4Inc);

    negQl = -temp1 * cosIncl;

    nodeRate = negQl + (.5 * temp2 * (4 - 19 * cosInclSq) + 2 * temp3
        * (3 - 7 * cosInclSq))
        * cosIncl;

    // bstarJ and thirdOrder feed only the full model's anomaly and perigee corrections.
    bstarJ = bstar * c3Coef * cos(argPerigee);
    thirdOrder = -2. / 3 * c4Base * bstar / eTimesEta;

    rdotTerm = 3.5 * oneMinusESq * negQl * c1;
    t2Coef = 1.5 * c1;
    lCoef = .125 * kConst * sinInc * (3 + 5 * cosIncl) / (1 + cosIncl);
    dnodeTerm = .25 * kConst * sinInc;
    // Value of (1 + eta cos M)^3 at epoch, so deltaM is 0 at minute 0.
    delMBase = powInt(1 + eta * cos(meanAnomaly), 3);

    // Sine of the epoch mean anomaly, subtracted later so the matching eccentricity term is 0 at
    // epoch.
    sinM0 = sin(meanAnomaly);
    sevenCosSqMinus1 = 7.0 * cosInclSq - 1.0;

    // The simplified model stops here; the higher-order fields stay 0, and propagateMinutes skips
    // them under the same flag.
    if (simpleModelFlag == 1) {
      return;
    }

    // Higher-order drag coefficients
    c1Squared = c1 * c1;
    fourTermAi = 4 * semiMajorPerigee * invPerigeeDiff * c1Squared;
    temp = fourTermAi * invPerigeeDiff * c1 / 3;

    alJ = (17 * semiMajorPerigee + sPerigeeThreshold) * temp;

    alK = .5 * temp * semiMajorPerigee * invPerigeeDiff
        * (221 * semiMajorPerigee + 31 * sPerigeeThreshold) * c1;

    aiTwoH = fourTermAi + 2 * c1Squared;
    nodeCoef = .25 * (3 * alJ + c1 * (12 * fourTermAi + 10 * c1Squared));
    orderCoef = .2 * (3 * alK + 12 * c1 * alJ + 6 * fourTermAi
        * fourTermAi + 15 * c1Squared * (2 * fourTermAi + c1Squared));
  }

  @Override
  public void propagateMinutes(double minutes, Vector3[] states) {
    // Secular effects of gravity and drag
    meanAnomalySecular = meanAnomaly + meanAnomalyRate * minutes;
    argPerigeeAtT = argPerigee + perigeeRate * minutes;
    raanAtT = raan + nodeRate * minutes;

    omegaAtT = argPerigeeAtT;
    meanAnomalyAtT = meanAnomalySecular;
    tSq = minutes * minutes;
    nodeAtT = raanAtT + rdotTerm * tSq;

    // First-order decay: radiusAtT below squares this, and rTerm starts at t2Coef t^2.
    oneMinusHT = 1 - (c1 * minutes);
    eAtT = bstar * c4Full * minutes;
    rTerm = t2Coef * tSq;

    if (simpleModelFlag != 1) {
      deltaOmega = bstarJ * minutes;
      deltaM = thirdOrder
          * (powInt(1 + eta * cos(meanAnomalySecular), 3) - delMBase);
      temp = deltaOmega + deltaM;
      meanAnomalyAtT = meanAnomalySecular + temp;
      omegaAtT = argPerigeeAtT - temp;

      tCubed = minutes * tSq;
      tFourth = minutes * tCubed;

      oneMinusHT = oneMinusHT - fourTermAi * tSq - alJ * tCubed - alK * tFourth;
      eAtT = eAtT + bstar * c5 * (sin(meanAnomalyAtT) - sinM0);
      rTerm = rTerm + tCubed * aiTwoH + tFourth
          * (nodeCoef + orderCoef * minutes);
    }

    // Decayed semi-major axis in Earth radii; eccentricity drops by the accumulated drag term.
    radiusAtT = semiMajorPerigee * powInt(oneMinusHT, 2);
    eEffAtT = eccentricity - eAtT;
    lambdaAtT = meanAnomalyAtT + omegaAtT + nodeAtT + meanMotionCorr * rTerm;
    sqrtOneMinusE2 = sqrt(1.0 - eEffAtT * eEffAtT);
    meanMotionAtT = 0.0743669161 / (radiusAtT * Math.sqrt(radiusAtT));
    axn = eEffAtT * cos(omegaAtT);

    // Long-period periodics
    temp = (1.0 / (radiusAtT * sqrtOneMinusE2 * sqrtOneMinusE2));
    cdragAtT = temp * lCoef * axn;
    dnodeAtT = temp * dnodeTerm;

    lambdaTerm = lambdaAtT + cdragAtT;
    ayn = eEffAtT * sin(omegaAtT) + dnodeAtT;
    // Kepler's equation is solved in U = L - node, wrapped to [0, 2pi).
    eaGuess = wrapTwoPi(lambdaTerm - nodeAtT);

    // Solve Kepler's equation.
    temp2 = eaGuess;

    // At most ten Newton steps, stopping once a step is at most 1e-6 rad. After the loop, sinEa,
    // cosEa and the four products belong to the last guess evaluated, and the steps below read
    // them.
    for (iterCount = 1; iterCount <= 10; iterCount++) {
      sinEa = sin(temp2);
      cosEa = cos(temp2);

      temp3 = axn * sinEa;
      aCosE = ayn * cosEa;
      sumCosSin = axn * cosEa;
      sumSinCos = ayn * sinEa;

      // Newton-Raphson
      eaNext = (eaGuess - aCosE + temp3 - temp2) / (1 - sumCosSin - sumSinCos)
          + temp2;

      if (abs(eaNext - temp2) <= 1e-06) {
        break;
      }
      temp2 = eaNext;
    }

    // Short-period preliminary quantities
    sumKey = sumCosSin + sumSinCos;
    sinDiffEa = temp3 - aCosE;
    sumSqComp = axn * axn + ayn * ayn;
    temp = (1 - sumSqComp);
    pScaled = radiusAtT * temp;

    rpCore = radiusAtT * (1.0 - sumKey);
    // temp1 is reused here as 1/r.
    temp1 = 1.0 / rpCore;
    mdotR = 0.0743669161 * sqrt(radiusAtT) * sinDiffEa * temp1;

    rhoTermA = 0.0743669161 * sqrt(pScaled) * temp1;

    // temp2 now holds a/r, and the next two lines build cos u and sin u.
    temp2 = radiusAtT * temp1;
    sqrtOneMinusSqSum = sqrt(temp);
    // temp3 is reused as 1 / (1 + sqrt(1 - eL^2)).
    temp3 = 1. / (1.0 + sqrtOneMinusSqSum);

    cosComp = temp2 * (cosEa - axn + ayn * sinDiffEa * temp3);
    sinComp = temp2 * (sinEa - ayn - axn * sinDiffEa * temp3);
    sinAtan2 = atan2Wrapped(sinComp, cosComp);

    // Double-angle identities give sin 2u and cos 2u from these components, which have unit
    // length.
    sin2Term = 2.0 * sinComp * cosComp;
    cos2Term = 2.0 * cosComp * cosComp - 1.0;

    // Short-period periodics
    temp = 1.0 / pScaled;
    // From here temp1 is 0.000541308/p, and temp2 is that divided by p again.
    temp1 = 0.000541308 * temp;

    temp2 = temp1 * temp;

    mulFactor = rpCore * (1.0 - 1.5 * temp2 * sqrtOneMinusSqSum
        * threeCosSqMinus1) + .5 * temp1 * oneMinusCos2 * cos2Term;

    uPrime = sinAtan2 - .25 * temp2 * sevenCosSqMinus1 * sin2Term;

    rPrimeArg = nodeAtT + 1.5 * temp2 * cosIncl * sin2Term;

    rhoTermB = inclination + 1.5 * temp2 * cosIncl * sinInc * cos2Term;

    mdotD = mdotR - meanMotionAtT * temp1 * oneMinusCos2 * sin2Term;

    ndotD = rhoTermA + meanMotionAtT * temp1 * (oneMinusCos2 * cos2Term + 1.5
        * threeCosSqMinus1);

    // Orientation vectors
    sinU = sin(uPrime);
    cosU = cos(uPrime);
    sinI = sin(rhoTermB);
    cosI = cos(rhoTermB);
    sinNode = sin(rPrimeArg);
    cosNode = cos(rPrimeArg);

    // (xRot1, xRot2, xRot3) is the unit vector toward the satellite, and (yRot1, yRot2, yRot3) is
    // the perpendicular one in the orbit plane.
    negSinCosA = -sinNode * cosI;
    cosSinB = cosNode * cosI;
    xRot1 = negSinCosA * sinU + cosNode * cosU;
    xRot2 = cosSinB * sinU + sinNode * cosU;
    xRot3 = sinI * sinU;
    yRot1 = negSinCosA * cosU - cosNode * sinU;
    yRot2 = cosSinB * cosU - sinNode * sinU;
    yRot3 = sinI * cosU;

    // Position
    posX = mulFactor * xRot1;
    posY = mulFactor * xRot2;
    posZ = mulFactor * xRot3;

    // Velocity
    velX = mdotD * xRot1 + ndotD * yRot1;
    velY = mdotD * xRot2 + ndotD * yRot2;
    velZ = mdotD * xRot3 + ndotD * yRot3;

    // Position is in Earth radii and velocity in Earth radii per minute; new vectors replace the
    // array slots on every call.
    states[0] = new Vector3(posX, posY, posZ);
    states[1] = new Vector3(velX, velY, velZ);
  }
}
