/*
 * A Serializable bag of three strings, each starting as an empty string so getters return ""
 * rather than null until a setter runs. It travels inside AdditionalInfoRequest, which parcels it
 * through Java serialization rather than Parcelable.
 */
package com.caltania.projectPCL.login.models;

import java.io.Serializable;

public class AdditionalInfo implements Serializable {

    private String RESTRICTED_PLACE_OF_BIRTH = "";
    private String NO_FORMER_NAME_SURNAME = "";
    private String NO_FORMER_NAME_GIVENNAME = "";

    public String getNO_FORMER_NAME_GIVENNAME() {
        return NO_FORMER_NAME_GIVENNAME;
    }

    public String getNO_FORMER_NAME_SURNAME() {
        return NO_FORMER_NAME_SURNAME;
    }

    public String getRESTRICTED_PLACE_OF_BIRTH() {
        return RESTRICTED_PLACE_OF_BIRTH;
    }

    public void setNO_FORMER_NAME_GIVENNAME(String NO_FORMER_NAME_GIVENNAME) {
        this.NO_FORMER_NAME_GIVENNAME = NO_FORMER_NAME_GIVENNAME;
    }

    public void setNO_FORMER_NAME_SURNAME(String NO_FORMER_NAME_SURNAME) {
        this.NO_FORMER_NAME_SURNAME = NO_FORMER_NAME_SURNAME;
    }

    public void setRESTRICTED_PLACE_OF_BIRTH(String RESTRICTED_PLACE_OF_BIRTH) {
        this.RESTRICTED_PLACE_OF_BIRTH = RESTRICTED_PLACE_OF_BIRTH;
    }
}
