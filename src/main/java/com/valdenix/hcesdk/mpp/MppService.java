package com.valdenix.hcesdk.mpp;

import com.valdenix.hcesdk.api.service.ConfigService;
import com.valdenix.hcesdk.exception.ServiceNotInitializedException;
import com.valdenix.hcesdk.util2.LogUtil;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import android.util.Base64;

/**
 * The wallet (MPP) server as the SDK knows it: the wallet id and the server's RSA public key,
 * both from the SDK configuration that HceApiService.initialize writes.
 */
public class MppService {
    static final String LOGTAG = MppService.class.getName();
    /** Version of the white-box crypto profile reported to the server. */
    static final String WB_VERSION = "1";
    private static MppService instance;

    public static synchronized MppService getMppService() {
        if (instance == null) {
            instance = new MppService();
        }
        return instance;
    }

    private static ConfigService config() {
        try {
            return ConfigService.getInstance();
        } catch (ServiceNotInitializedException e) {
            LogUtil.error(LOGTAG, "HCE SDK not initialised");
            return null;
        }
    }

    /** The wallet id; the setting pcl.hce.walletId (8 hex digits, the wallet provider's) stands before the configured one. */
    public String getWalletID() {
        ConfigService config = config();
        return System.getProperty("pcl.hce.walletId", config == null ? null : config.getWalletID());
    }

    public String getMppPubKeyId() {
        ConfigService config = config();
        return config == null ? null : config.getPublicKeyID();
    }

    /**
     * RSA key from the configured modulus and exponent (hex); null when either is missing. The setting
     * pcl.server.key (Base64 X.509, as app.network.NetworkManager reads it) points it at the server of this run.
     */
    public PublicKey getMppPublicKey() {
        String serverKey = System.getProperty("pcl.server.key");
        if (serverKey != null) {
            try {
                return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(serverKey, Base64.DEFAULT)));
            } catch (Exception e) {
                LogUtil.error(LOGTAG, "bad pcl.server.key", e);
                return null;
            }
        }
        ConfigService config = config();
        if (config == null || config.getPublicKeyModulus() == null || config.getPublicKeyExponent() == null) {
            return null;
        }
        try {
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(config.getPublicKeyModulus(), 16),
                    new BigInteger(config.getPublicKeyExponent(), 16));
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            LogUtil.error(LOGTAG, "bad MPP public key", e);
            return null;
        }
    }

    public String getBangBangWBVersion() {
        return WB_VERSION;
    }
}
