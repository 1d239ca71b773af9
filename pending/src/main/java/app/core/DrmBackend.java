/*
 * Declares the operations a DRM implementation must offer. These are opening and closing sessions,
 * building key requests and applying key responses, and loading, restoring and removing key sets.
 * It also exposes metrics, key status, security level, a byte-array property setter and a
 * listener. The per-session methods take the session id as a byte array, which is the type
 * openSession returns.
 */
package app.core;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DrmBackend {
    KeyRequest createKeyRequest(byte[] sessionId, List schemeData, int keyType, HashMap parameters) throws NotProvisionedException;

    MediaCryptoHolder createMediaCrypto(byte[] sessionId);

    /**
     * Both exceptions are checked, so callers must handle a server refusal and a missing
     * provisioning separately.
     */
    byte[] provideKeyResponse(byte[] sessionId, byte[] response) throws DeniedByServerException, NotProvisionedException;

    void reset();

    void loadKeys(byte[] sessionId, byte[] keySetId);

    void removeKeys(byte[] keySetId) throws DeniedByServerException;

    byte[] openSession() throws MediaDrmException;

    void restoreKeys(byte[] keySetId, RestoreCallback callback);

    void closeSession(byte[] sessionId);

    DrmMetrics getMetrics();

    Map queryKeyStatus(byte[] sessionId);

    int getSecurityLevel();

    boolean setPropertyByteArray(String key, byte[] value);

    void setListener(DrmListener listener);
}
