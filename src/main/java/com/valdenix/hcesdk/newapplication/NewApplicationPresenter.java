/*
 * Contract for the new-application flow. The fragments in this package extend BaseFragment with
 * this type and call getPost, showTnc, applyForCard, proceedWithApplication, onAgree and onFinish
 * on their sharedData object to move between steps.
 */
package com.valdenix.hcesdk.newapplication;

import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.List;

public interface NewApplicationPresenter {

    List getGifts();

    com.caltania.projectPCL.cms.models.Post getPost();

    void showTnc(String resource);

    void applyForCard(Application application);

    void showResult(String resource, Application application);

    void showApplicationFlow(Application application);

    void proceedWithApplication(Application application);

    void showGiftSelection(Application application);

    void onAgree();

    void onFinish();

    void showMessage(String resource);
}
