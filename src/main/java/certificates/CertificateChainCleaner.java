/*
 * Abstract base for cleaning a peer certificate chain for a hostname; clean may reject the chain
 * with SSLPeerUnverifiedException. The companion's get passes a trust manager to j_2 and returns
 * the result.
 */
package certificates;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import yf.j_2;

public abstract class CertificateChainCleaner {
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    public final CertificateChainCleaner get(X509TrustManager trustManager) {
      return j_2.a.g().c(trustManager);
    }
  }

  public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
