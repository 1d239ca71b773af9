/*
 * Collects static one-line forwards to newer Android framework calls for media, audio, view
 * attributes and TLS sockets. Each passes its arguments straight through with no version check of
 * its own, so callers must make sure the running platform provides the method.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanrevan.clonex.R;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelper {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void noOp() {
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static void saveAttributeDataForStyleable(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes the coordinatorLayoutStyle attribute as the default style attribute and 0 as the
        // default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Always passes true, so this helper can only enable session tickets, never disable them.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
