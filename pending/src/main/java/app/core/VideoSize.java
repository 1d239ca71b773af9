/*
 * Immutable video dimensions: width, height, unapplied rotation in degrees and pixel
 * width-to-height ratio. DEFAULT holds zero sizes and a ratio of 1.0. The constructor takes the
 * ratio first.
 */
package app.core;

public final class VideoSize implements Bundleable {
    public static final VideoSize DEFAULT = new VideoSize(1.0f, 0, 0, 0);
    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    static {
        int value = GaplessConstants.VALUE;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
    }

    public VideoSize(float pixelWidthHeightRatio, int width, int height, int unappliedRotationDegrees) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize videoSize = (VideoSize) obj;
        return this.width == videoSize.width && this.height == videoSize.height && this.unappliedRotationDegrees == videoSize.unappliedRotationDegrees && this.pixelWidthHeightRatio == videoSize.pixelWidthHeightRatio;
    }

    public final int hashCode() {
        // For 1920 x 1080, rotation 0 and ratio 1.0: ((217 + 1920) * 31 + 1080) * 31 * 31 =
        // 64701247. Adding floatToRawIntBits(1.0f) = 1065353216 gives 1130054463.
        return Float.floatToRawIntBits(this.pixelWidthHeightRatio) + ((((((217 + this.width) * 31) + this.height) * 31) + this.unappliedRotationDegrees) * 31);
    }
}
