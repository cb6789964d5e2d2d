/*
 * Turns a certificate and its public key info into DER bytes through AsnBuilder, and turns any
 * failure into an IllegalStateException that keeps the cause.
 */
package com.valdenix.hcesdk.encoding;

import com.valdenix.hcesdk.asn1.AsnBuilder;
import com.valdenix.hcesdk.asn1.Certificate;
import com.valdenix.hcesdk.keys.PublicKeyInfo;

public abstract class DerEncoder {

    public static byte[] encode(Certificate certificate, PublicKeyInfo publicKeyInfo) {
        try {
            // A failure inside toDerBytes arrives here already wrapped, and it is wrapped again
            // with this message.
            return toDerBytes(new AsnBuilder(certificate, publicKeyInfo));
        } catch (Exception e) {
            throw new IllegalStateException("Unable to build certificate structure", e);
        }
    }

    public static byte[] toDerBytes(AsnBuilder asnBuilder) {
        try {
            return asnBuilder.encode("DER");
        } catch (Exception e) {
            throw new IllegalStateException("Unable to DER-encode certificate", e);
        }
    }
}
