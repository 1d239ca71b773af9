/*
 * AndroidKeyStoreStandIn: the stand-in for the device's keystore, which every phone and TV has and
 * Robolectric lacks. A JCA provider registered under the name "AndroidKeyStore" that serves
 * KeyStore "AndroidKeyStore" and KeyPairGenerator "EC"/"RSA" for it, as the app calls them. Keys are
 * made by the JDK's own generators from the KeyGenParameterSpec the app passes (alias, curve or key
 * size, certificate subject, serial and dates) and held in memory, each with a self-signed X.509
 * certificate signed by its own key; all cipher and signature work is the JDK's. Nothing is written
 * to disk: a new JVM is a new device. Installed by StartScreen and the tests (install()).
 */
package stubs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public final class AndroidKeyStoreStandIn extends Provider {
    /** Alias -> [private key, certificate], as the device's keystore holds them. */
    static final Map<String, Object[]> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<>());

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    /**
     * Registers the provider. Each Robolectric sandbox loads the Android classes anew, so a provider
     * left by another sandbox is replaced by this one.
     */
    public static synchronized void install() {
        Provider current = Security.getProvider("AndroidKeyStore");
        if (current != null && current.getClass() == AndroidKeyStoreStandIn.class) return;
        if (current != null) Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Store extends KeyStoreSpi {
        private Object[] entry(String alias) { return ENTRIES.get(alias); }

        @Override public Key engineGetKey(String alias, char[] password) {
            Object[] e = entry(alias);
            return e == null ? null : (Key) e[0];
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Object[] e = entry(alias);
            return e == null ? null : new Certificate[]{(Certificate) e[1]};
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Object[] e = entry(alias);
            return e == null ? null : (Certificate) e[1];
        }
        @Override public Date engineGetCreationDate(String alias) {
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Object[]{key, chain == null || chain.length == 0 ? null : chain[0]});
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Encoded keys are not imported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Object[]{null, cert});
        }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) { return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet())); }
        }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) {
            Object[] e = entry(alias);
            return e != null && e[0] != null;
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            Object[] e = entry(alias);
            return e != null && e[0] == null;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, Object[]> e : ENTRIES.entrySet()) if (cert.equals(e.getValue()[1])) return e.getKey();
            }
            return null;
        }
        @Override public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The Android keystore is not stored to a stream");
        }
        @Override public void engineLoad(InputStream stream, char[] password) {
        }

        /** The device's keystore hands its entries out without a password. */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Object[] e = entry(alias);
            if (e == null) return null;
            if (e[0] == null) return new KeyStore.TrustedCertificateEntry((Certificate) e[1]);
            return new KeyStore.PrivateKeyEntry((PrivateKey) e[0], new Certificate[]{(Certificate) e[1]});
        }
    }

    /** Generates with the JDK and keeps the pair under the spec's alias. */
    abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        Generator(String algorithm) { this.algorithm = algorithm; }

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new IllegalStateException("The Android keystore needs a KeyGenParameterSpec");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("Expected a KeyGenParameterSpec");
            this.spec = (KeyGenParameterSpec) params;
            this.random = random == null ? new SecureRandom() : random;
        }

        @Override public KeyPair generateKeyPair() {
            if (spec == null) throw new IllegalStateException("Not initialized");
            try {
                KeyPairGenerator jdk = KeyPairGenerator.getInstance(algorithm);
                AlgorithmParameterSpec params = spec.getAlgorithmParameterSpec();
                if (params != null) jdk.initialize(params, random);
                else if (algorithm.equals("EC")) jdk.initialize(new ECGenParameterSpec("secp256r1"), random);
                else jdk.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048, random);
                KeyPair pair = jdk.generateKeyPair();
                X509Certificate cert = selfSigned(pair, spec.getCertificateSubject().getEncoded(), spec.getCertificateSerialNumber(),
                        spec.getCertificateNotBefore(), spec.getCertificateNotAfter());
                ENTRIES.put(spec.getKeystoreAlias(), new Object[]{pair.getPrivate(), cert});
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("Key generation failed", e);
            }
        }
    }

    public static final class EcGenerator extends Generator { public EcGenerator() { super("EC"); } }

    public static final class RsaGenerator extends Generator { public RsaGenerator() { super("RSA"); } }

    // ---------------------------------------------------------------- a self-signed certificate (DER)

    static X509Certificate selfSigned(KeyPair pair, byte[] name, BigInteger serial, Date from, Date to) throws Exception {
        boolean ec = pair.getPrivate().getAlgorithm().equals("EC");
        byte[] sigAlg = ec ? tlv(0x30, tlv(0x06, hex("2a8648ce3d040302")))
                : tlv(0x30, tlv(0x06, hex("2a864886f70d01010b")), new byte[]{0x05, 0x00});
        byte[] tbs = tlv(0x30,
                tlv(0xa0, tlv(0x02, new byte[]{2})),
                tlv(0x02, serial.toByteArray()),
                sigAlg, name,
                tlv(0x30, time(from), time(to)),
                name, pair.getPublic().getEncoded());
        Signature signer = Signature.getInstance(ec ? "SHA256withECDSA" : "SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] sig = signer.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        byte[] der = tlv(0x30, tbs, sigAlg, tlv(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** UTCTime before 2050, GeneralizedTime from then on (RFC 5280). */
    private static byte[] time(Date date) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        boolean utc = c.get(Calendar.YEAR) < 2050;
        SimpleDateFormat f = new SimpleDateFormat(utc ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(utc ? 0x17 : 0x18, f.format(date).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    private static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 0x80) out.write(n);
        else if (n < 0x100) { out.write(0x81); out.write(n); }
        else { out.write(0x82); out.write(n >> 8); out.write(n & 0xff); }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    private static byte[] hex(String s) { return java.util.HexFormat.of().parseHex(s); }
}
