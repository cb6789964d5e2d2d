/*
 * Indexes a fixed set of CA certificates by subject name and finds the CA whose public key
 * verifies a given certificate's signature. The constructor groups the certificates by subject
 * principal into sets that keep insertion order. findIssuer looks up the certificate's issuer
 * principal in that map before checking any signature. Two instances compare equal when their
 * groupings are equal.
 */
package certificates;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class BasicCertificateChainCleaner implements IssuerIndex {
    private final Map<X500Principal, Set<X509Certificate>> trustedIssuers;

    public BasicCertificateChainCleaner(X509Certificate... caCerts) {
        // Certificates that share a subject share one set, and a certificate passed twice is kept
        // once.
        Map map = new LinkedHashMap();
        for (X509Certificate x509Certificate : caCerts) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Object certs = map.get(subjectX500Principal);
            if (certs == null) {
                certs = new LinkedHashSet();
                map.put(subjectX500Principal, certs);
            }
            ((Set) certs).add(x509Certificate);
        }
        this.trustedIssuers = map;
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        boolean verified;
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        // A matching issuer name only narrows the candidates. A null here means no CA has that
        // subject.
        Set<X509Certificate> set = this.trustedIssuers.get(issuerX500Principal);
        if (set == null) {
            return null;
        }
        Iterator<X509Certificate> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            X509Certificate candidate = (X509Certificate) next;
            try {
                // verify throws when the key does not match the signature or the algorithm is
                // unavailable, and any such exception counts as a mismatch. The first candidate in
                // insertion order that verifies is returned, and null if none does.
                cert.verify(candidate.getPublicKey());
                verified = true;
            } catch (Exception ignored) {
                verified = false;
            }
            if (verified) {
                return (X509Certificate) next;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other == this || ((other instanceof BasicCertificateChainCleaner) && Intrinsics.areEqual(((BasicCertificateChainCleaner) other).trustedIssuers, this.trustedIssuers));
    }

    @Override
    public int hashCode() {
        return this.trustedIssuers.hashCode();
    }
}
