/*
 * Wraps an X509TrustManager so that server chains rejected because a certificate falls outside its
 * validity period can be checked again at another time. checkServerTrusted runs a primary check
 * through validateWithFallback. If that check throws and the device clock puts some certificate
 * outside its window, a time from TrustedTimeSource is used to rerun PKIX validation in
 * validateAtTime against the lazily loaded anchor set. When no such time is available, the
 * midpoint of the chain's common validity window may be used instead. A retry failure is attached
 * as suppressed to the original exception, which is what the caller sees; client checks and
 * accepted issuers go straight to the delegate.
 */
package app.core;

import android.os.SystemClock;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

public final class TimeTolerantTrustManager implements X509TrustManager {

    public final X509TrustManager delegate;
    /**
     * When true, a missing TrustedTimeSource time may be replaced by the chain's validity
     * midpoint; when false, the original exception is rethrown instead.
     */
    public final boolean allowTimeFallback;
    /**
     * Anchor set loaded on first getValue; validateAtTime refuses to run when it is empty.
     */
    public final LazyValue trustAnchors;

    public TimeTolerantTrustManager(X509TrustManager delegate, boolean allowTimeFallback) {
        Intrinsics.j(delegate, "delegate");
        this.delegate = delegate;
        this.allowTimeFallback = allowTimeFallback;
        io.sentry.android.replay.f initializer = new io.sentry.android.replay.f(21, this);
        trustAnchors = new LazyValue(initializer);
    }

    /**
     * The primary check decides first. The retry path runs only when it throws
     * CertificateException, and every retry path that does not succeed rethrows that exception.
     */
    public final void validateWithFallback(X509Certificate[] chain, Function0 primaryCheck) throws CertificateException {
        Intrinsics.j(chain, "chain");
        try {
            // The check can throw this exception without declaring it
            if (false) {
                throw (CertificateException) null;
            }
            primaryCheck.c();
        } catch (CertificateException e) {
            // An empty chain has nothing to re-date, so the original error stands.
            if (chain.length == 0) {
                throw e;
            }
            Date date = new Date();
            boolean hasTimeError = false;
            // Every certificate is checked against the device's current time. A single expired or
            // not-yet-valid certificate is enough to try again; other failures are rethrown.
            for (X509Certificate certificate : chain) {
                try {
                    certificate.checkValidity(date);
                } catch (CertificateExpiredException | CertificateNotYetValidException unused) {
                    hasTimeError = true;
                }
            }
            if (!hasTimeError) {
                throw e;
            }
            Object lock = TrustedTimeSource.LOCK;
            // When getTrustedTime yields null, the chain's own validity window is used instead.
            Long trustedTime = TrustedTimeSource.getTrustedTime(SystemClock.elapsedRealtime(), false);
            if (trustedTime == null) {
                // Fall back to the middle of the window in which every certificate is valid
                if (chain.length == 0) {
                    throw new NoSuchElementException();
                }
                // Seeded from index 0, the scans over indexes 1 to length-1 leave latestNotBefore
                // as the largest notBefore and earliestNotAfter as the smallest notAfter.
                long latestNotBefore = chain[0].getNotBefore().getTime();
                IntStepIterator it = new IntProgression2(1, chain.length - 1, 1).iterator();
                while (it.hasNext) {
                    long time = chain[it.nextInt()].getNotBefore().getTime();
                    if (latestNotBefore < time) {
                        latestNotBefore = time;
                    }
                }
                if (chain.length == 0) {
                    throw new NoSuchElementException();
                }
                long earliestNotAfter = chain[0].getNotAfter().getTime();
                IntStepIterator it2 = new IntProgression2(1, chain.length - 1, 1).iterator();
                while (it2.hasNext) {
                    long time = chain[it2.nextInt()].getNotAfter().getTime();
                    if (earliestNotAfter > time) {
                        earliestNotAfter = time;
                    }
                }
                Long fallbackTime = null;
                // A midpoint exists only when the window is non-empty: notBefore 1000 and notAfter
                // 5000 give 1000 + 2000 = 3000. Equal or crossed bounds give null, and the
                // original exception is rethrown.
                Long midpoint = latestNotBefore >= earliestNotAfter ? null : Long.valueOf(((earliestNotAfter - latestNotBefore) / 2) + latestNotBefore);
                if (this.allowTimeFallback) {
                    fallbackTime = midpoint;
                }
                if (fallbackTime == null) {
                    throw e;
                }
                trustedTime = fallbackTime;
            }
            try {
                // Any exception from revalidation, checked or not, is attached to the original,
                // and the original is thrown.
                validateAtTime(chain, trustedTime.longValue());
            } catch (Exception retryError) {
                ExceptionUtils.addSuppressed(e, retryError);
                throw e;
            }
        }
    }

    /**
     * Runs the PKIX validator on the chain as of the given time in milliseconds, using the anchor
     * set; throws on any failure.
     */
    public final void validateAtTime(X509Certificate[] certificates, long time) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertPathValidatorException, CertificateException {
        LazyValue lazyValue = this.trustAnchors;
        if (((Set) lazyValue.getValue()).isEmpty()) {
            throw new CertificateException("Sin anclas TLS del sistema");
        }
        ArrayList certificateList = ByteArrays.toArrayList(certificates);
        X509Certificate lastCertificate = (X509Certificate) ListOps.last(certificateList);


        // A self-signed root that is already a trust anchor is left out of the path
        if (Intrinsics.b(lastCertificate.getSubjectX500Principal(), lastCertificate.getIssuerX500Principal())) {
            Iterator it = ((Set) lazyValue.getValue()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                X509Certificate trustedCert = ((TrustAnchor) it.next()).getTrustedCert();
                if (trustedCert != null && Intrinsics.b(trustedCert.getSubjectX500Principal(), lastCertificate.getSubjectX500Principal()) && Intrinsics.b(trustedCert.getPublicKey(), lastCertificate.getPublicKey())) {

                    // Only the final element is removed, and the loop stops at the first matching
                    // anchor.
                    certificateList.remove(CollectionsKt2.getLastIndex(certificateList));
                    break;
                }
            }
        }
        // A chain that held only an anchor root is empty at this point and is rejected.
        if (certificateList.isEmpty()) {
            throw new CertificateException("Cadena TLS vac\u00eda");
        }
        CertPath certPath = CertificateFactory.getInstance("X.509").generateCertPath(certificateList);
        PKIXParameters parameters = new PKIXParameters((Set) lazyValue.getValue());
        // Revocation checking is off, and the validation date is the supplied time rather than the
        // clock.
        parameters.setRevocationEnabled(false);
        parameters.setDate(new Date(time));
        CertPathValidator.getInstance("PKIX").validate(certPath, parameters);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Intrinsics.j(chain, "chain");
        Intrinsics.j(authType, "authType");
        // Client chains get no time fallback.
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Intrinsics.j(chain, "chain");
        Intrinsics.j(authType, "authType");
        // The primary check is a MergedLambda built from this manager, the chain and authType.
        validateWithFallback(chain, new MergedLambda(this, chain, authType, 6));
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns the delegate's issuers unchanged.
        X509Certificate[] acceptedIssuers = this.delegate.getAcceptedIssuers();
        Intrinsics.i(acceptedIssuers, "getAcceptedIssuers(...)");
        return acceptedIssuers;
    }
}
