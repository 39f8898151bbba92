/*
 * Builds TLS socket factories that either trust one server certificate or present a client key.
 * Every failure is logged and becomes null, so callers must handle null.
 */
package unnamed;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket factories for https requests.
 */
public final class SslUtils {
    public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = (hostname, session) -> true;

    public static SSLSocketFactory getDefaultSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * A factory that trusts the X.509 certificate, or null when there is none or it can't be read.
     */
    public static SSLSocketFactory createSocketFactory(InputStream certificate) {
        if (certificate == null) {
            return null;
        }
        try {
            // The stream is read but not closed here; the caller keeps ownership of it.
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // A new key store must be loaded, here empty with nulls, before entries can be added;
            // otherwise setCertificateEntry throws KeyStoreException.
            store.load(null, null);
            store.setCertificateEntry("server", cert);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            // The store holds only this certificate, so these trust managers accept only servers
            // whose chain it anchors. No client key is offered.
            context.init(null, trust.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    /**
     * A factory that presents the client key in the key store of the given type (the default type
     * when null), or null when there is none or it can't be read.
     */
    public static SSLSocketFactory createSocketFactory(InputStream keyStore, String password, String keyType) {
        if (keyStore == null) {
            return null;
        }
        try {
            // A null password becomes an empty array, which is used both to open the store and to
            // unlock its keys.
            char[] secret = password == null ? new char[0] : password.toCharArray();
            KeyStore store = KeyStore.getInstance(keyType == null ? KeyStore.getDefaultType() : keyType);
            store.load(keyStore, secret);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, secret);
            SSLContext context = SSLContext.getInstance("TLS");
            // The trust managers are null, so the platform's default trust decides which servers
            // are accepted.
            context.init(keys.getKeyManagers(), null, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }
}
