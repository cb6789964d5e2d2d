/*
 * Collects device and OS identifiers as strings, one field per value, each with a setter and no
 * getter in this class. Every field starts as the empty string, so a value no caller sets stays ""
 * rather than null. A caller that passes null to a setter replaces that default with null. Callers
 * fill the object one value at a time, in any order.
 */
package com.caltania.projectPCL.common.models;

/**
 * The device part of the request meta-info header: OS and device ids and the android.os.Build
 * fields. All fields start as "", like the other header parts.
 */
public class AndroidDevice {
    /**
     * The "" default applies to every field below, so a partly filled object still has a non-null
     * value for each field no setter touched.
     */
    private String osType = "";
    private String deviceId = "";
    private String advertisingId = "";
    private String osVersion = "";
    private String deviceToken = "";
    private String instanceIdToken = "";
    private String instanceId = "";
    private String radioVersion = "";
    private String board = "";
    private String bootloader = "";
    private String brand = "";
    private String device = "";
    private String fingerprint = "";
    private String hardware = "";
    private String host = "";
    /**
     * id is a separate field from deviceId and instanceId. Each has its own setter, and none of
     * them is derived from another.
     */
    private String id = "";
    private String manufacturer = "";
    private String model = "";
    private String product = "";
    private String serial = "";
    private String tags = "";
    private String type = "";
    private String user = "";
    private String codename = "";
    private String incremental = "";
    private String release = "";
    /**
     * sdkInt is kept as a String, so a caller holding the numeric API level must convert it first;
     * for example, 34 is stored as "34".
     */
    private String sdkInt = "";
    private String baseOs = "";
    /**
     * previewSdkInt is also text, so numbers are converted the same way as for sdkInt.
     */
    private String previewSdkInt = "";
    private String securityPatch = "";

    /**
     * Each setter stores its argument as given, with no trimming and no null check. A later call
     * to the same setter overwrites the earlier value.
     */
    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setInstanceIdToken(String instanceIdToken) {
        this.instanceIdToken = instanceIdToken;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setRadioVersion(String radioVersion) {
        this.radioVersion = radioVersion;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setBaseOs(String baseOs) {
        this.baseOs = baseOs;
    }

    public void setPreviewSdkInt(String previewSdkInt) {
        this.previewSdkInt = previewSdkInt;
    }

    public void setSecurityPatch(String securityPatch) {
        this.securityPatch = securityPatch;
    }
}
