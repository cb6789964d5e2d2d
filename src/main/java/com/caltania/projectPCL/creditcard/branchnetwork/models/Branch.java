/*
 * A single bank branch: name, address and opening hours in two language variants, plus phone,
 * territory and coordinates held as strings. The locale field, "en" by default, picks the variant:
 * the name, address and hours getters return the _hk value only when locale is "zh". The _cn
 * fields are only reachable through their own getters. Distances are measured from a
 * caller-supplied current location to the point parsed from addrY (latitude) and addrX
 * (longitude). The static comparator orders branches by that distance.
 */
package com.caltania.projectPCL.creditcard.branchnetwork.models;

import android.location.Location;

import java.util.Comparator;

public class Branch {



    private String addrText_hk;
    private String addrText_cn;
    private String addrText;    //locale specific based on locale
    private String openingHours_hk;
    private String openingHours;    //locale specific based on locale
    private String branchCode;

    private Location currentLocation;
    private String branchName_hk;
    private String branchName_cn;
    private String branchName;  //locale specific based on locale
    private String addrX;
    private String addrY;
    private String phone;
    private String territory;
    /**
     * Only the exact string "zh" selects the _hk variants. A null locale makes the switch
     * statements in the getters throw NullPointerException.
     */
    private String locale = "en";


    public String getAddrText() {
        switch (locale) {
            case "zh": return addrText_hk;
            default: return addrText;
        }
    }

    public String getAddrText_cn() {
        return addrText_cn;
    }

    public String getAddrText_hk() {
        return addrText_hk;
    }

    public String getAddrX() {
        return addrX;
    }

    public String getAddrY() {
        return addrY;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        switch (locale) {
            case "zh": return branchName_hk;
            default: return branchName;
        }


    }

    public String getBranchName_cn() {
        return branchName_cn;
    }

    public String getBranchName_hk() {
        return branchName_hk;
    }

    /**
     * Must be set before calling the distance methods. Without it every distance is 0.
     */
    public void setCurrentLocation(Location currentLocation){
        this.currentLocation = currentLocation;
    }

    public Location getCurrentLocation(){
        return currentLocation;
    }

    /**
     * Takes the distance in metres and truncates it. With 2750.4, (int)2750.4 is 2750, and 2750 /
     * 1000 gives "2 KM". The check is strict, so exactly 1000 gives "1000 M". 1999 gives "1 KM"
     * because the division truncates rather than rounds.
     */
    public String getDisplayDistance() {
        float distance = getDistanceFromCurrentLocation();
        if(distance > 1000){
            int i = (int)distance / 1000;
            return i +" KM";
        }
        return  (int) distance + " M";

    }

    /**
     * Both coordinates are parsed before currentLocation is checked. A null addrY or addrX throws
     * NullPointerException, and non-numeric text throws NumberFormatException, even when no
     * current location is set.
     */
    public float getDistanceFromCurrentLocation() {

        // The provider string is only a label. distanceTo works from the latitude and longitude
        // set below.
        Location destinationLocation = new Location("dummyprovider");
        destinationLocation.setLatitude(Double.parseDouble(addrY));
        destinationLocation.setLongitude(Double.parseDouble(addrX));

        float distance = 0;
        if(currentLocation != null){
             distance = currentLocation.distanceTo(destinationLocation);
        }

        return distance;
    }

    /**
     * Sorts ascending by distance. Both distances are recomputed, with fresh parsing, on every
     * comparison, so one bad coordinate makes the whole sort throw. Branches with no current
     * location all compare as 0.
     */
    public static Comparator<Branch> BranchDistanceComparator
            = new Comparator<Branch>() {
        public int compare(Branch branch1, Branch branch2) {
            return Float.compare(branch1.getDistanceFromCurrentLocation(),branch2.getDistanceFromCurrentLocation());

        }

    };

    public String getLocale() {
        return locale;
    }

    /**
     * The "en" case returns the same value as the default, so only "zh" changes the result.
     */
    public String getOpeningHours() {
        switch (locale) {
            case "en" : return openingHours;
            case "zh" : return openingHours_hk;
            default: return openingHours;
        }
    }

    public String getOpeningHours_hk() {
        return openingHours_hk;
    }

    public String getPhone() {
        return phone;
    }

    public String getTerritory() {

        return territory;
    }




    public void setAddrText(String addrText) {
        this.addrText = addrText;
    }

    public void setAddrText_cn(String addrText_cn) {
        this.addrText_cn = addrText_cn;
    }

    public void setAddrText_hk(String addrText_hk) {
        this.addrText_hk = addrText_hk;
    }

    public void setAddrX(String addrX) {
        this.addrX = addrX;
    }

    public void setAddrY(String addrY) {
        this.addrY = addrY;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBranchName_cn(String branchName_cn) {
        this.branchName_cn = branchName_cn;
    }

    public void setBranchName_hk(String branchName_hk) {
        this.branchName_hk = branchName_hk;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setOpeningHours_hk(String openingHours_hk) {
        this.openingHours_hk = openingHours_hk;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }
}
