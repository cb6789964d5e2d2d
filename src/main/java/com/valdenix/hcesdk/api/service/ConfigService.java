/*
 * Reads and writes SDK settings kept as strings in ConfigManager, one fixed key per setting,
 * converting numbers with Integer.parseInt and Integer.toString. Most accessors catch every
 * exception, logging it and returning null or a default, so callers cannot tell missing,
 * unreadable and unparsable values apart. The single instance must be created by initialize before
 * getInstance, which otherwise throws ServiceNotInitializedException. The
 * simulate-host-no-response flag lives only in a static field, not in ConfigManager.
 */
package com.valdenix.hcesdk.api.service;

import android.content.Context;

import com.valdenix.hcesdk.db.ConfigManager;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.exception.ServiceNotInitializedException;

import java.sql.SQLException;

public class ConfigService {

	/**
	 * Fallbacks used when a stored value is absent or unparsable, and for the two intervals also
	 * when it is negative.
	 */
	public static final int DB_REENCRYPT_INTERVAL_DEFAULT = 60; // min
	public static final int HOUSEKEEP_INTERVAL_DEFAULT = 60; // min
	public static final int MAX_TRANS_LOG_TO_KEEP_DEFAULT= 10;

	static ConfigService SINGLETON;
	static final String LOGTAG = ConfigService.class.getName();
	Context context;
	/**
	 * Static, so every caller sees the same flag regardless of instance, and it is lost when the
	 * process ends.
	 */
	static boolean simulateHostNoResponse;

	private ConfigService(Context context) {
		this.context = context;
	}

	/**
	 * Unlike CardService, no instance is created here; initialize must run first.
	 */
	public static ConfigService getInstance() throws ServiceNotInitializedException {
		if (SINGLETON == null)
			throw new ServiceNotInitializedException();
		return SINGLETON;
	}

	public static ConfigService initialize(Context context) {
		if (SINGLETON == null) {
			SINGLETON = new ConfigService(context);
		}
		return SINGLETON;
	}

	public String getHostUrl() {
		try {
            return ConfigManager.getInstance().getValue("HOSTURL");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting host url");
		}
		return null;
	}

	/**
	 * min starts at -1 so any failure, including a null value making parseInt throw, falls through
	 * to the default. For example, "15" gives 15, "-5" or "abc" gives 60, and "0" gives 0. Every
	 * exception is caught inside, so the declared exceptions are not raised by this body.
	 */
	public int getHousekeepingIntervalInMin() throws DBNotInitialisedException, SQLException {
		int min = -1;
		try {
			String housekeepInMin = ConfigManager.getInstance().getValue("HOUSEKEEP_MINS");
			min = Integer.parseInt(housekeepInMin);
		} catch (Exception e) {
		}

		if (min < 0)
			return HOUSEKEEP_INTERVAL_DEFAULT;
		else
			return min;

	}

	/**
	 * Returns the default of 10 when the read or the parse fails; there is no sign check, so a
	 * stored "-3" comes back as -3.
	 */
	public int getMaxTransLogToKeep() {
		String val = null;
        int maxTransLogToKeepConfigParam = 0;
        try {
            val = ConfigManager.getInstance().getValue("MAX_TRANS_LOG_TO_KEEP");
        } catch (Exception e) {
            LogUtil.error(LOGTAG,"Exception in getting max trans log to keep");
            return MAX_TRANS_LOG_TO_KEEP_DEFAULT;
        }
        try{
            maxTransLogToKeepConfigParam =  Integer.parseInt(val);
        } catch(Exception e){
            return MAX_TRANS_LOG_TO_KEEP_DEFAULT;
        }
		return maxTransLogToKeepConfigParam;
	}

	public String getPublicKeyExponent() {
		try {
            return ConfigManager.getInstance().getValue("PUBLICKEY_EXPONENT");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting public key exponent");
		}
		return null;
	}

	public String getPublicKeyID() {
		try {
            return ConfigManager.getInstance().getValue("PUBLICKEY_ID");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting public key id");
		}
		return null;
	}

	public String getPublicKeyModulus() {
		try {
            return ConfigManager.getInstance().getValue("PUBLICKEY_MODULUS");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting public key modulus");
		}
		return null;
	}

	/**
	 * Same rule as getHousekeepingIntervalInMin for the key DB_REENCRYPT_MINS: negative or
	 * unparsable values give 60.
	 */
	public int getReEncryptIntervalInMin() throws DBNotInitialisedException, SQLException {
		int min = -1;
		try {
			String housekeepInMin = ConfigManager.getInstance().getValue("DB_REENCRYPT_MINS");
			min = Integer.parseInt(housekeepInMin);
		} catch (Exception e) {
		}

		if (min < 0)
			return DB_REENCRYPT_INTERVAL_DEFAULT;
		else
			return min;
	}

	public String getRequesterID() {
		try {
            return ConfigManager.getInstance().getValue("REQUESTERID");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting requesterID");
		}
		return null;
	}

	public String getRequesterKey() {
		try {
            return ConfigManager.getInstance().getValue("REQUESTER_KEY");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting requester key");
		}
		return null;
	}

	public String getWalletID() {
		try {
            return ConfigManager.getInstance().getValue("WALLEID");
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting walletid");
		}
		return null;
	}

	public boolean isSimulateHostNoResponse() {
		return simulateHostNoResponse;
	}

	/**
	 * Setters of this form log and swallow every exception, so a failed write is invisible to the
	 * caller.
	 */
	public void setHostUrl(String url) {
		try {
            ConfigManager.getInstance().setValue("HOSTURL", url);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting host url");
		}
	}

	/**
	 * Writes only when the new value differs from the effective current one. Setting 60 while the
	 * key is unset or invalid stores nothing, because the getter already reports 60. Errors from
	 * setValue propagate to the caller.
	 */
	public void setHouseKeepInterval(int intervalMin) throws DBNotInitialisedException, SQLException {
		if (getHousekeepingIntervalInMin() != intervalMin) {

            ConfigManager.getInstance().setValue("HOUSEKEEP_MINS", Integer.toString(intervalMin));
		}
	}

	/**
	 * Stored under MAX_LUK; this class has no matching getter.
	 */
	public void setMaxLUK(int maxLUK) {
		try{
            ConfigManager.getInstance().setValue("MAX_LUK", Integer.toString(maxLUK));
		} catch (Exception e){
			LogUtil.error(LOGTAG,"exception in saving max luk");
		}
	}

    public void setMaxTransLogToKeep(int maxTransLogToKeep) {
        try{
            ConfigManager.getInstance().setValue("MAX_TRANS_LOG_TO_KEEP", Integer.toString(maxTransLogToKeep));
        } catch (Exception e){
            LogUtil.error(LOGTAG,"exception in saving max trans log to keep");
        }
    }

    public void setPublicKeyExponent(String exponent) {
		try {
            ConfigManager.getInstance().setValue("PUBLICKEY_EXPONENT", exponent);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error setting public key exponent");
		}
	}

	public void setPublicKeyID(String publicKeyId) {
		try {
            ConfigManager.getInstance().setValue("PUBLICKEY_ID", publicKeyId);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error setting requester key");
		}
	}

	public void setPublicKeyModulue(String modulus) {
		try {
            ConfigManager.getInstance().setValue("PUBLICKEY_MODULUS", modulus);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error setting public key modulus");
		}
	}

	/**
	 * Writes unconditionally and lets ConfigManager errors propagate, unlike most setters here.
	 */
	public void setReEncryptInterval(int intervalMin) throws DBNotInitialisedException, SQLException {

        ConfigManager.getInstance().setValue("DB_REENCRYPT_MINS", Integer.toString(intervalMin));

	}

	public void setRequestKey(String key) {
		try {
            ConfigManager.getInstance().setValue("REQUESTER_KEY", key);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error setting requester key");
		}

	}

	public void setRequesterID(String requesterID) {
		try {

            ConfigManager.getInstance().setValue("REQUESTERID", requesterID);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error setting requesterid");
		}
	}

	/**
	 * Not persisted; the value lasts only as long as this class stays loaded.
	 */
	public void setSimulateHostNoResponse(boolean simulateHostNoResponse) {
		ConfigService.simulateHostNoResponse = simulateHostNoResponse;
	}

	public void settWalletID(String walletID) {
		try {
            ConfigManager.getInstance().setValue("WALLEID", walletID);
		} catch (Exception e) {
			LogUtil.error(LOGTAG, "Error getting walletid");
		}
	}

}
