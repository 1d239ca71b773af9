package app.core;

import android.animation.TimeInterpolator;

public final class DurationInterpolator implements TimeInterpolator {
  public int count;

  public int total;

  public int[] durations;

  // Maps the input fraction to the index of the current frame plus the progress inside that frame.
  @Override
  public final float getInterpolation(float input) {
    // Rounds to the nearest unit of total. With durations {100,100,200}, count 3, total 400 and
    // input 0.6, the result is frame 2 plus 40/400, i.e. 0.767.
    int elapsedAccurate = (int) ((input * total) + 0.5f);
    int currentFrame = 0;
    for (int i = 0; i < count; i++) {
      int frameDuration = durations[i];
      if (elapsedAccurate < frameDuration) {
        break;
      }
      currentFrame++;
      elapsedAccurate -= frameDuration;
    }
    // Past the last frame the result is exactly 1. A count or total of zero yields NaN or
    // Infinity.
    return (float) currentFrame / count + (currentFrame < count ? ((float) elapsedAccurate / total) : 0.0f);
  }
}
