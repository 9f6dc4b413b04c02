package com.solsatra.android.GAND.GloftDIH5;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HostnameVerifier that defers to the platform's default hostname verification.
 */
final class TrustAllHostnameVerifier implements HostnameVerifier {
    // Captured at class load, before this class can be installed as the default.
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * The result is exactly the platform verifier's answer for this hostname and session.
     */
    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
