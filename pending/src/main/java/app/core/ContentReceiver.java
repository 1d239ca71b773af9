/*
 * Adapts the platform receive-content callback to the app's ContentListener. Received content is
 * wrapped in a ContentPayload and handed to the listener, and the listener's answer is turned back
 * into platform content.
 */
package app.core;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import j$.util.Objects;

public final class ContentReceiver implements OnReceiveContentListener {
    public final ContentListenerFactory factory;

    public ContentReceiver(ContentListenerFactory contentListenerFactory) {
        this.factory = contentListenerFactory;
    }

    @Override
    public final ContentInfo onReceiveContent(View view, ContentInfo receivedContent) {
        ContentPayload payload = new ContentPayload(new ContentInfoWrapper(receivedContent));
        // The factory must be a ContentListener; any other implementation fails this cast.
        ContentPayload result = ((ContentListener) factory).onContent(view, payload);
        // A null result means the listener consumed everything, so nothing is passed back to the
        // platform.
        if (result == null) {
            return null;
        }
        // When the listener returns the same payload unchanged, the original object goes back
        // without unwrapping.
        if (result == payload) {
            return receivedContent;
        }
        ContentInfo unwrapped = result.content.unwrap();
        Objects.requireNonNull(unwrapped);
        return unwrapped;
    }
}
