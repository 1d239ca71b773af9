/*
 * Holds one embedded picture and its metadata: a picture type, MIME type, description, width,
 * height, color depth, color count and the raw image bytes. Instances come from readFrom, which
 * parses a ByteBuffer2, or from the Parcel constructor, which reverses writeToParcel. writeTo
 * passes the type and bytes on to a MediaBundleHolder. Equality and hashing cover every field, and
 * the byte array is compared by content.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AttachedPicture implements ParcelablePayload {
    public static final Parcelable.Creator<AttachedPicture> CREATOR = new ParcelCreator(21);
    public final int colorCount;
    public final int colorDepth;
    public final byte[] data;
    public final String description;
    public final int height;
    public final String mimeType;
    public final int type;
    public final int width;

    public AttachedPicture(int pictureType, String mimeTypeString, String descriptionString, int pictureWidth, int pictureHeight, int colorDepthInBits, int numberOfColors, byte[] pictureData) {
        this.type = pictureType;
        this.mimeType = mimeTypeString;
        this.description = descriptionString;
        this.width = pictureWidth;
        this.height = pictureHeight;
        this.colorDepth = colorDepthInBits;
        this.colorCount = numberOfColors;
        this.data = pictureData;
    }

    /**
     * Reads the fields in a fixed order: type, a length-prefixed MIME string, a length-prefixed
     * description, then width, height, color depth, color count and a length-prefixed byte block.
     * Each string length is read as an int just before its string and given to readString with
     * that string's own charset, so MIME type and description can use different encodings.
     */
    public static AttachedPicture readFrom(ByteBuffer2 buffer) {
        int pictureType = buffer.readInt();
        int mimeTypeLength = buffer.readInt();
        String mimeTypeString = buffer.readString(mimeTypeLength, Encodings.MIME_CHARSET);
        int descriptionLength = buffer.readInt();
        String descriptionString = buffer.readString(descriptionLength, Encodings.DESCRIPTION_CHARSET);
        int width2 = buffer.readInt();
        int height2 = buffer.readInt();
        int colorDepth2 = buffer.readInt();
        int colorCount2 = buffer.readInt();
        int dataSize = buffer.readInt();
        // The array is sized exactly from the preceding int. A negative size makes the allocation
        // throw NegativeArraySizeException before any bytes are read.
        byte[] data2 = new byte[dataSize];
        buffer.readFully(data2, 0, dataSize);
        return new AttachedPicture(pictureType, mimeTypeString, descriptionString, width2, height2, colorDepth2, colorCount2, data2);
    }

    @Override
    public final PictureInfo getDescriptor() {
        return null;
    }

    @Override
    public final byte[] getBytes() {
        return null;
    }

    @Override
    public final void writeTo(MediaBundleHolder mediaBundleHolder) {
        // The holder receives this object's own array, which is shared and not copied.
        byte[] dataCopy = this.data;
        mediaBundleHolder.write(this.type, dataCopy);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || AttachedPicture.class != object.getClass()) {
            return false;
        }
        AttachedPicture pictureFrame = (AttachedPicture) object;
        // Compares the ints with != and the strings with equals, so this object's mimeType and
        // description must be non-null. The data arrays are compared element by element with
        // Arrays.equals.
        return !(type != pictureFrame.type || !mimeType.equals(pictureFrame.mimeType) || !description.equals(pictureFrame.description) || width != pictureFrame.width || height != pictureFrame.height || colorDepth != pictureFrame.colorDepth || colorCount != pictureFrame.colorCount || !Arrays.equals(data, pictureFrame.data));
    }

    public final int hashCode() {
        int result = HashUtil.combine((527 + type) * 31, mimeType, 31);
        result = HashUtil.combine(result, description, 31);
        // Folds width, height, colorDepth and colorCount into the string-combined seed with
        // multiplier 31, then adds Arrays.hashCode(data). Arrays that are equal by content
        // therefore give equal hashes, as equals requires.
        return (((((result + width) * 31 + height) * 31 + colorDepth) * 31 + colorCount) * 31) + Arrays.hashCode(data);
    }

    public final String toString() {
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This write order must match the read order in the Parcel constructor exactly, because
        // swapping two ints would silently exchange their values.
        parcel.writeInt(type);
        parcel.writeString(mimeType);
        parcel.writeString(description);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(colorDepth);
        parcel.writeInt(colorCount);
        parcel.writeByteArray(data);
    }

    public AttachedPicture(Parcel parcel) {
        this.type = parcel.readInt();
        String mimeTypeValue = parcel.readString();
        int marker = GaplessConstants.version;
        this.mimeType = mimeTypeValue;
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.colorDepth = parcel.readInt();
        this.colorCount = parcel.readInt();
        this.data = parcel.createByteArray();
    }
}
