/*
 * Checks that TrustAllTrustManager and TrustAllHostnameVerifier answer the same way as the Android
 * platform's own trust manager and verifier. JUnit builds a new instance for each test, so the
 * constructor reads the self-signed certificate into stranger once per test, and both tests reuse
 * it. verdict turns a client or server check into the string accepted or rejected, so a single
 * assertEquals can compare outcomes. The trust test runs verdict on both sides, against both
 * managers, for one platform anchor and for stranger. The hostname test gives the verifier a
 * session that offers only stranger and expects game.example to match and other.example not to.
 */
package com.solsatra.android.GAND.GloftDIH5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform is Android's, as Robolectric gives it; game.example.pem is a self-signed cert for game.example. */
@RunWith(RobolectricTestRunner.class)
public class TlsCheckTest {
    private final X509Certificate stranger;

    public TlsCheckTest() throws Exception {
        stranger = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(getClass().getResourceAsStream("game.example.pem"));
    }

    private static String verdict(X509TrustManager manager, X509Certificate cert, boolean server) {
        try {
            if (server) {
                // Both directions pass ECDHE_ECDSA as the authType. Only a CertificateException
                // counts as rejected, so any other exception, such as IllegalArgumentException,
                // fails the test instead of becoming a verdict.
                manager.checkServerTrusted(new X509Certificate[] {cert}, "ECDHE_ECDSA");
            } else {
                manager.checkClientTrusted(new X509Certificate[] {cert}, "ECDHE_ECDSA");
            }
            return "accepted";
        } catch (CertificateException e) {
            return "rejected";
        }
    }

    @Test
    public void trustManagerAcceptsAndRejectsAsThePlatformDoes() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the platform's default anchors,
        // so getTrustManagers()[0] is the system manager.
        factory.init((KeyStore) null);
        X509TrustManager platform = (X509TrustManager) factory.getTrustManagers()[0];
        // An accepted issuer is itself an anchor, so a chain of just that certificate is expected
        // to pass; an empty platform store would throw ArrayIndexOutOfBoundsException here.
        X509Certificate anchor = platform.getAcceptedIssuers()[0];
        TrustAllTrustManager ours = new TrustAllTrustManager();
        for (boolean server : new boolean[] {true, false}) {
            assertEquals("accepted", verdict(platform, anchor, server));
            assertEquals("accepted", verdict(ours, anchor, server));
            assertEquals("rejected", verdict(platform, stranger, server));
            assertEquals("rejected", verdict(ours, stranger, server));
        }
    }

    @Test
    public void hostnameVerifierAnswersAsThePlatformDoes() {
        // The proxy answers getPeerCertificates with stranger and every other SSLSession method
        // with null, so the verifier can only decide from that certificate; a method with a
        // primitive return, such as getPacketBufferSize, would throw NullPointerException if
        // called.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates") ? new Certificate[] {stranger} : null);
        HostnameVerifier ours = new TrustAllHostnameVerifier();
        assertTrue(ours.verify("game.example", session));
        // other.example does not match the game.example certificate, so the same session must be
        // refused for it.
        assertFalse(ours.verify("other.example", session));
    }
}
