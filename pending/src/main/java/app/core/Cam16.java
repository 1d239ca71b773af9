/*
 * Converts between ARGB colors and CAM16 appearance values. fromInt runs the forward model under
 * the default viewing conditions: it linearizes sRGB, maps it to XYZ and then to CAM16 RGB,
 * applies per-channel adaptation and compression, and derives hue, lightness, chroma, a* and b*.
 * toArgb runs those steps in reverse with the conditions passed in, then hands the XYZ to
 * ColorConversions. fromJch fills the same fields straight from lightness, chroma and hue, without
 * any RGB step. Instances never change once built.
 */
package app.core;

import android.graphics.Color;

// CAM16 color appearance values of a color.
public final class Cam16 {
    /**
     * a* and b* are the Cartesian form of M* at the hue angle, where M* is the log-compressed
     * colorfulness that both factories compute.
     */
    public final float astar;
    public final float bstar;
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float lightness;

    public Cam16(float hue, float chroma, float lightness, float brightness, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.astar = astar;
        this.bstar = bstar;
    }

    // Converts an ARGB color int under the default viewing conditions.
    public static Cam16 fromInt(int argb) {
        Cam16ViewingConditions vc = Cam16ViewingConditions.DEFAULT;
        float red = CommonUtils.linearized(Color.red(argb));
        float green = CommonUtils.linearized(Color.green(argb));
        float blue = CommonUtils.linearized(Color.blue(argb));
        float[][] toXyz = CommonUtils.SRGB_TO_XYZ;
        float x = (red * toXyz[0][0]) + (green * toXyz[0][1]) + (blue * toXyz[0][2]);
        float y = (red * toXyz[1][0]) + (green * toXyz[1][1]) + (blue * toXyz[1][2]);
        float z = (red * toXyz[2][0]) + (green * toXyz[2][1]) + (blue * toXyz[2][2]);
        float[][] toCam = CommonUtils.XYZ_TO_CAM16RGB;
        float[] camRow0 = toCam[0];
        float rC = (camRow0[0] * x) + (camRow0[1] * y) + (camRow0[2] * z);
        float[] camRow1 = toCam[1];
        float gC = (camRow1[0] * x) + (camRow1[1] * y) + (camRow1[2] * z);
        float[] camRow2 = toCam[2];
        float bC = (x * camRow2[0]) + (y * camRow2[1]) + (z * camRow2[2]);
        float[] rgbD = vc.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        // Takes the magnitude so pow never gets a negative base; signum puts the sign back in the
        // next step.
        float rAF = (float) Math.pow((Math.abs(rD) * vc.fl) / 100.0d, 0.42d);
        float gAF = (float) Math.pow((Math.abs(gD) * vc.fl) / 100.0d, 0.42d);
        float bAF = (float) Math.pow((Math.abs(bD) * vc.fl) / 100.0d, 0.42d);
        // Compresses each response into (-400, 400) with x·400/(x + 27.13); for example x = 27.13
        // gives exactly 200.
        float rA = ((Math.signum(rD) * 400.0f) * rAF) / (rAF + 27.13f);
        float gA = ((Math.signum(gD) * 400.0f) * gAF) / (gAF + 27.13f);
        float bA = ((Math.signum(bD) * 400.0f) * bAF) / (bAF + 27.13f);
        // Opponent color dimensions.
        float opponentA = (float) ((rA * 11.0d) + (gA * -12.0d) + bA) / 11.0f;
        float opponentB = (float) ((rA + gA) - (bA * 2.0d)) / 9.0f;
        float u = ((bA * 21.0f) + ((gA * 20.0f) + (rA * 20.0f))) / 20.0f;
        float p2 = ((gA * 20.0f) + (rA * 40.0f) + bA) / 20.0f;
        float atan2 = (float) Math.atan2(opponentB, opponentA);
        float hue = (atan2 * 180.0f) / 3.1415927f;
        // atan2 returns -π..π, so the degrees fall in -180..180; a negative value gets 360 added,
        // so -90 becomes 270.
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = (3.1415927f * hue) / 180.0f;
        float ac = p2 * vc.nbb;
        // J = 100·(A/Aw)^(c·z), so an achromatic response equal to the white's gives J = 100.
        float lightness = ((float) Math.pow(ac / vc.aw, vc.exponentZ * vc.surround)) * 100.0f;
        Math.sqrt(lightness / 100.0f);
        float awPlusFour = vc.aw + 4.0f;
        // Hues below 20.14 are shifted up by 360 before the eccentricity cosine, so hue 10 is
        // evaluated as 370.
        float huePrime = hue < 20.14d ? 360.0f + hue : hue;
        // 3846.1538 is 50000/13; t combines eccentricity, both induction factors and the opponent
        // magnitude, divided by u + 0.305.
        float t = (float) (Math.cos(huePrime * 3.141592653589793d / 180.0d + 2.0d) + 3.8d)
                * 0.25f * 3846.1538f * vc.nc * vc.ncb
                * (float) Math.sqrt((opponentB * opponentB) + (opponentA * opponentA)) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64d - Math.pow(0.29d, vc.backgroundRatio), 0.73d) * (float) Math.pow(t, 0.9d);
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0d);
        float colorfulness = vc.fLRoot * chroma;
        Math.sqrt(alpha * vc.surround / awPlusFour);
        // 43.85965 is 1/0.0228, so M* = ln(1 + 0.0228·M)/0.0228; M = 0 gives M* = 0 and zero a*
        // and b*.
        float mstar = (float) Math.log(colorfulness * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // The fourth argument is 1.7·J/(0.007·J + 1); for J = 50 that is 85/1.35 ≈ 62.96.
        return new Cam16(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), astar, bstar);
    }

    // Builds a color from lightness, chroma and hue under the default viewing conditions.
    public static Cam16 fromJch(float jstar, float chroma, float hue) {
        Cam16ViewingConditions vc = Cam16ViewingConditions.DEFAULT;
        double lightnessRatio = jstar / 100.0d;
        Math.sqrt(lightnessRatio);
        float awPlusFour = vc.aw + 4.0f;
        float colorfulness = vc.fLRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * vc.surround / awPlusFour);
        float mstar = (float) Math.log(colorfulness * 0.0228d + 1.0d) * 43.85965f;
        double hueRadians = (3.1415927f * hue) / 180.0f;
        // jstar is stored as lightness and hue is stored as passed, without wrapping into [0,
        // 360); M* uses the same formula as fromInt.
        return new Cam16(hue, chroma, jstar, 1.7f * jstar / (0.007f * jstar + 1.0f),
                mstar * ((float) Math.cos(hueRadians)), mstar * ((float) Math.sin(hueRadians)));
    }

    // Converts back to an ARGB color int under the given viewing conditions.
    public final int toArgb(Cam16ViewingConditions vc) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // Guards J = 0, where dividing by sqrt(0) would give infinity or NaN; zero chroma also
        // yields alpha 0, then t = 0 and zero opponent values.
        if (chroma != 0.0d && lightness != 0.0d) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0d);
        } else {
            alpha = 0.0f;
        }
        // Inverts alpha = (1.64 - 0.29^n)^0.73 · t^0.9 by dividing out the first factor and
        // raising the result to 1/0.9 ≈ 1.1111.
        float t = (float) Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, vc.backgroundRatio), 0.73d), 1.1111111111111112d);
        double hueRadians = this.hue * 3.1415927f / 180.0f;
        float eHue = (float) (Math.cos(2.0d + hueRadians) + 3.8d) * 0.25f;
        // Raises J/100 to 1/(c·z) to invert the lightness power; multiplying by Aw then recovers
        // the achromatic response.
        float lightnessRoot = (float) Math.pow(lightness / 100.0d, 1.0d / vc.surround / vc.exponentZ);
        float ac = vc.aw * lightnessRoot;
        float p1 = eHue * 3846.1538f * vc.nc * vc.ncb;
        float p2 = ac / vc.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * hSin + (11.0f * t * hCos + p1 * 23.0f));
        float opponentA = hCos * gamma;
        float opponentB = gamma * hSin;
        float p2Scaled = p2 * 460.0f;
        float rA = (288.0f * opponentB + (451.0f * opponentA + p2Scaled)) / 1403.0f;
        float gA = (p2Scaled - 891.0f * opponentA - 261.0f * opponentB) / 1403.0f;
        float bA = (p2Scaled - opponentA * 220.0f - opponentB * 6300.0f) / 1403.0f;
        // Inverts x·400/(x + 27.13); if |rA| exceeds 400 the denominator turns negative and max
        // clamps the base to 0. For |rA| = 200 the base is 27.13.
        float rCBase = (float) Math.max(0.0d, Math.abs(rA) * 27.13d / (400.0d - Math.abs(rA)));
        float rSignum = Math.signum(rA);
        float flScale = 100.0f / vc.fl;
        // 2.380952 is 1/0.42 and undoes the forward power; 100/fl undoes the fl scaling, and
        // signum restores the sign.
        float rC = rSignum * flScale * (float) Math.pow(rCBase, 2.380952380952381d);
        float gCBase = (float) Math.max(0.0d, Math.abs(gA) * 27.13d / (400.0d - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381d);
        float bCBase = (float) Math.max(0.0d, Math.abs(bA) * 27.13d / (400.0d - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381d);
        float[] rgbD = vc.rgbD;
        // Dividing by rgbD undoes the chromatic adaptation before the CAM16 RGB to XYZ matrix.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] toXyz = CommonUtils.CAM16RGB_TO_XYZ;
        float[] row0 = toXyz[0];
        float x = (row0[0] * rF) + (row0[1] * gF) + (row0[2] * bF);
        float[] row1 = toXyz[1];
        float y = (row1[0] * rF) + (row1[1] * gF) + (row1[2] * bF);
        float[] row2 = toXyz[2];
        float z = (rF * row2[0]) + (gF * row2[1]) + (bF * row2[2]);
        return ColorConversions.argbFromXyz(x, y, z);
    }
}
