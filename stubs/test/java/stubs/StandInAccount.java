/*
 * StandInAccount: the stand-in for the app's own servers, served by StandIn.
 *   backend-portal.example (AppConfig.BACKEND_BASE_URL)
 *     GET  /update/manifest.json  the latest release from the data below: versionCode, versionName, notes, the
 *                                 APK's url and its SHA-256. It is the installed 5.6.5 (150) unless
 *                                 -Dstubs.update.latest=NAME,CODE publishes a newer one.
 *     GET  /update/clonex-NAME.apk the latest release's APK: an archive made here, not this app signed with its
 *                                 key, so the app's own signature check refuses it.
 *     POST /login/                the sign-in (JSON usuario, contrasena, check_only, the signed device headers)
 *     POST /login/logout.php      the logout
 *   session-api.example
 *     POST /login/                the session check (JSON usuario, contrasena, deviceID)
 * A plain account server that grants nothing: it holds a few accounts, each past its expiry date. A
 * sign-in or session check with an unknown user or a wrong password is refused with its message, a
 * right one with the expired account's flags (account_active false, ACCOUNT_EXPIRED), a bad device
 * signature as an unauthorized device; an account that had not run out would still be refused,
 * since no device is ever authorized here. Every answer is JSON in the shape LoginActivity and
 * SessionManager parse; refusals come with HTTP 401.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StandInAccount {
    private StandInAccount() {}

    private static final Gson GSON = new Gson();

    /** The accounts held here: user, password, expiry date. */
    static final String[][] ACCOUNTS = {
            {"demo", "demo1234", "2024-12-31"},
            {"maria", "clave-maria", "2025-06-30"},
    };

    /** Release notes by version name. */
    static final Map<String, String> NOTES = Map.of(
            "5.6.5", "Versión instalada.",
            "5.6.6", "Mejoras de estabilidad y correcciones en el reproductor.");

    static void handle(HttpExchange ex, String host, String path) throws IOException {
        String method = ex.getRequestMethod();
        if (host.equals("session-api.example") && path.equals("/login/") && method.equals("POST")) {
            answer(ex, check(read(ex), true));
        } else if (path.equals("/login/") && method.equals("POST")) {
            answer(ex, check(read(ex), false));
        } else if (path.equals("/login/logout.php") && method.equals("POST")) {
            JsonObject body = read(ex);
            // No session is ever opened here, so there is none to close.
            System.setProperty("stubs.account.logouts", String.valueOf(Integer.getInteger("stubs.account.logouts", 0) + 1));
            answer(ex, new Object[]{200, map("success", true, "message", "Sin sesión activa para " + text(body, "usuario"))});
        } else if (path.equals("/update/manifest.json") && method.equals("GET")) {
            String[] latest = latest();
            byte[] apk = apk(latest);
            answer(ex, new Object[]{200, map("versionCode", Integer.parseInt(latest[1]), "versionName", latest[0],
                    "url", "https://backend-portal.example/update/clonex-" + latest[0] + ".apk",
                    "sha256", sha256(apk),
                    "notes", NOTES.getOrDefault(latest[0], ""))});
        } else if (path.equals("/update/clonex-" + latest()[0] + ".apk")) {
            byte[] apk = apk(latest());
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(apk); }
        } else {
            answer(ex, new Object[]{404, map("success", false, "message", "No encontrado")});
        }
    }

    /** The latest release's name and code. */
    static String[] latest() {
        return System.getProperty("stubs.update.latest", "5.6.5,150").split(",");
    }

    /** A sign-in or session check: always refused, for the first reason that applies. */
    static Object[] check(JsonObject body, boolean session) {
        String user = text(body, "usuario"), password = text(body, "contrasena");
        if (user.isEmpty() || password.isEmpty())
            return refusal(400, "Faltan el usuario o la contraseña.", null, null, session);
        if (body.has("device_sig") && !signedByDevice(body))
            return refusal(401, "", "DEVICE_NOT_AUTHORIZED", null, session);
        for (String[] account : ACCOUNTS) {
            if (!account[0].equalsIgnoreCase(user)) continue;
            if (!account[1].equals(password)) break;
            if (LocalDate.parse(account[2]).isBefore(LocalDate.now()))
                return refusal(401, "", "ACCOUNT_EXPIRED", false, session);
            return refusal(401, "", "DEVICE_NOT_AUTHORIZED", null, session);
        }
        return refusal(401, "Usuario o contraseña incorrectos.", "INVALID_CREDENTIALS", null, session);
    }

    private static Object[] refusal(int code, String message, String reason, Boolean active, boolean session) {
        Map<String, Object> m = map("success", false, "message", message,
                "session_status", active == null ? "inactive" : "expired", "force_logout", session);
        if (reason != null) m.put("reason_code", reason);
        if (active != null) m.put("account_active", active);
        return new Object[]{code, m};
    }

    /** The device headers' signature: deviceID|device_ts|device_nonce signed by device_pubkey, whose SHA-256 is deviceID. */
    static boolean signedByDevice(JsonObject body) {
        try {
            byte[] pub = Base64.getDecoder().decode(text(body, "device_pubkey"));
            String id = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(pub));
            if (!id.equals(text(body, "deviceID"))) return false;
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(pub));
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update((id + "|" + text(body, "device_ts") + "|" + text(body, "device_nonce")).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getUrlDecoder().decode(text(body, "device_sig")));
        } catch (Exception e) {
            return false;
        }
    }

    /** The release's archive: a manifest naming this app's package and the release's version. */
    static byte[] apk(String[] release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("AndroidManifest.xml");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("<manifest package=\"com.lanrevan.clonex\" android:versionCode=\"" + release[1]
                    + "\" android:versionName=\"" + release[0] + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject read(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static void answer(HttpExchange ex, Object[] codeAndBody) throws IOException {
        byte[] bytes = GSON.toJson(codeAndBody[1]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders((Integer) codeAndBody[0], bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
