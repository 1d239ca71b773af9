/*
 * Declares six transfer-stage callbacks, each given an int, the Connection and an lP value; four
 * of them also receive a Payload, and onFailure adds the IOException and a flag.
 */
package app.core;

import java.io.IOException;

import app.core.lP;

public interface TransferCallback {
    void onConnect(int i, Connection connection, lP data);

    void onConnectWithBody(int i, Connection connection, Payload payload, lP data);

    void onDataSent(int i, Connection connection, Payload payload, lP data);

    void onDisconnect(int i, Connection connection, lP data);

    void onFailure(int i, Connection connection, Payload payload, lP data, IOException exception, boolean flag);

    void onHeaders(int i, Connection connection, Payload payload, lP data);
}
