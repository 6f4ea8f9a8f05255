/*
 * Contract that checks an X509 certificate and returns a certificate result.
 */
package app.core;

import java.security.cert.X509Certificate;

public interface CertificateChecker {
    X509Certificate verifyCertificate(X509Certificate cert);
}
