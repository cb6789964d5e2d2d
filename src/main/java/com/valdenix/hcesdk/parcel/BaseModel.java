/*
 * Empty abstract base type for models; it declares no members.
 */
package com.valdenix.hcesdk.parcel;

public abstract class BaseModel {
}
