/*
 * A plain holder with getters. It keeps both a ready socket factory and key store parts; nothing
 * here picks between them or checks allowAllHosts against hostnameVerifier.
 */
package unnamed;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL settings of a RequestConfig: a socket factory, or a key store with its password and type,
 * and the host name rule.
 */
public class SslConfig {
    public SSLSocketFactory socketFactory;
    public InputStream certificate;
    public String password;
    public String keyType;
    public HostnameVerifier hostnameVerifier;
    public boolean allowAllHosts;

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public InputStream getCertificate() {
        return certificate;
    }

    public String getPassword() {
        return password;
    }

    public String getKeyType() {
        return keyType;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public boolean isAllowAllHosts() {
        return allowAllHosts;
    }
}
