package com.valdenix.hcesdk.api;

/**
 * Outcome of the consumer-device cardholder verification that goes with a contactless
 * transaction: whether it succeeded, by which method and by which entity.
 */
public class CDCVMResult {
    private final boolean verified;
    private final CVMType cvmType;
    private final CVMVerifyingEntity cvmVerifyingEntity;

    public CDCVMResult(boolean verified, CVMType cvmType, CVMVerifyingEntity cvmVerifyingEntity) {
        this.verified = verified;
        this.cvmType = cvmType;
        this.cvmVerifyingEntity = cvmVerifyingEntity;
    }

    public boolean isVerified() {
        return verified;
    }

    public CVMType getCvmType() {
        return cvmType;
    }

    public CVMVerifyingEntity getCvmVerifyingEntity() {
        return cvmVerifyingEntity;
    }
}
