/*
 * Builds and keeps one shared list of Branch objects from the cached CMS branch records, and
 * filters it by territory. The first getInstance call stores the context, resources and locale,
 * then runs init. init copies each CMS record into a Branch and sends the local broadcast
 * BRANCH_LIST_RELOADED_INTENT. Later getInstance calls return the same object and ignore their
 * arguments, so init only runs again if it is called directly.
 */
package com.caltania.projectPCL.creditcard.branchnetwork.models;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdenix.hcesdk.navigation.CmsRepository;
import app.analytics.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BranchNetwork {

    /**
     * These codes are compared exactly against Branch.getTerritory(), which holds the CMS
     * district, in retrieveBranchesByTerritory. TERRITORY_NEARME is not a district: it returns the
     * whole list.
     */
    public static String TERRITORY_HK = "HK";
    public static String TERRITORY_KW = "KLN";
    public static String TERRITORY_NT = "NT";
    public static String TERRITORY_NEARME = "Near Me";

    private static String DOWNLOADED_JSON_FILE = "DOWNLOADED_JSON";

    private ArrayList<Branch> listOfBranch;
    private Resources resources;
    private Context context;
    private String locale;

    /**
     * Once created, this instance keeps the first context, resources and locale it was given.
     */
    private static BranchNetwork mInstance = null;


    private BranchNetwork() {
    }

    public static BranchNetwork getInstance(Context context, Resources resources) {
        if(mInstance == null) {
            mInstance = new BranchNetwork();
            mInstance.setContext(context);
            mInstance.setResources(resources);
            // The locale is copied into each Branch during init. Calling setLocale afterwards does
            // not change branches that are already built until init runs again.
            mInstance.setLocale(LocaleUtils.getLanguage2(context));
            mInstance.init();

        }
        return mInstance;
    }



    /**
     * Sorts the given list in place and returns that same list. Collections.sort is stable, so
     * branches at equal distance keep their input order. With no current location set, every
     * distance is 0 and the order is unchanged.
     */
    public static ArrayList<Branch> sortBranchByDistance(ArrayList<Branch> targetList){


        Collections.sort(targetList, Branch.BranchDistanceComparator);
        return targetList;
    }

    /**
     * Returns the internal list itself, so changes made by callers affect every user of the
     * singleton.
     */
    public ArrayList<Branch> getListOfBranch() {
        return listOfBranch;
    }

    public String getLocale() {
        return locale;
    }

    //Get branches and update locale specific related data
    public void init() {

            // The list is replaced on each init. If reading the cache or copying a record throws,
            // the exception is swallowed. The list then keeps only the branches added before the
            // failure, and the broadcast below is still sent.
            listOfBranch = new ArrayList<Branch>();

            try {
                List<com.caltania.projectPCL.cms.models.Branch> cmsBranches = CmsRepository.getInstance(context).getBranchCache().getAll();
                for(Iterator<com.caltania.projectPCL.cms.models.Branch> iter = cmsBranches.iterator(); iter.hasNext();) {
                    com.caltania.projectPCL.cms.models.Branch cmsBranchInfo = iter.next();
                    Branch branch = new Branch();
                    branch.setLocale(locale);
                    // Longitude goes into addrX and latitude into addrY, matching how Branch
                    // parses them when measuring distance.
                    branch.setAddrX(cmsBranchInfo.getLongitude());
                    branch.setAddrY(cmsBranchInfo.getLatitude());

                    // The same CMS title, address and hours are written to both language variants,
                    // so the "zh" and default getters return identical text.
                    branch.setBranchName(cmsBranchInfo.getTitle());
                    branch.setBranchName_hk(cmsBranchInfo.getTitle());

                    branch.setPhone(cmsBranchInfo.getPhone_number());
                    branch.setTerritory(cmsBranchInfo.getDistrict());

                    branch.setAddrText(cmsBranchInfo.getAddress());
                    branch.setAddrText_hk(cmsBranchInfo.getAddress());

                    branch.setOpeningHours(cmsBranchInfo.getBusiness_hours());
                    branch.setOpeningHours_hk(cmsBranchInfo.getBusiness_hours());

                    branch.setBranchCode(cmsBranchInfo.getRef());

                    listOfBranch.add(branch);
                }
            } catch (Exception e) {}

        // Sent after every init, including one that produced an empty or partial list.
        Intent intent = new Intent();
        intent.setAction(BRANCH_LIST_RELOADED_INTENT);
        intent.putExtra("message", "yeah, done");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public static String BRANCH_LIST_RELOADED_INTENT = "BRANCH_LIST_RELOADED_INTENT";

    /**
     * NEARME returns the shared list itself. Any other value returns a new list of exact,
     * case-sensitive matches. Branches with a null territory are skipped, and an unknown code
     * gives an empty list.
     */
    public ArrayList<Branch> retrieveBranchesByTerritory(String territory){
        if(TERRITORY_NEARME.equals(territory))
            return listOfBranch;

        ArrayList<Branch> result = new ArrayList<Branch>();
        for(Iterator<Branch> iter = listOfBranch.iterator(); iter.hasNext();) {
            Branch info = iter.next();
            if(info.getTerritory() != null && info.getTerritory().equals(territory)){
                result.add(info);
            }
        }

        return result;

    }

    /**
     * Only the first non-null context is kept. Later calls cannot replace it.
     */
    public void setContext(Context context){
        if(this.context == null)
            this.context = context;
    }

    public void setListOfBranch(ArrayList<Branch> listOfBranch) {
        this.listOfBranch = listOfBranch;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setResources(Resources resources){
        if(this.resources == null)
            this.resources = resources;
    }

}
