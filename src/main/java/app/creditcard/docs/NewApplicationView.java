/*
 * Host contract that the application fragments reach through extraData: it supplies the product
 * post, shows terms and moves the flow from start through gift choice to the reference number and
 * result.
 */
package app.creditcard.docs;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.List;

public interface NewApplicationView {
    Post getPost();
    void showTnc(String tnc);
    void agreeToTerms();

    void startApplication(Application application);
    void showGiftPage(Application application);
    void submitGiftSelection(Application application);
    void finishApplication();
    void showErrorMessage(String msg);
    void showReferenceNumber(String referenceNo, Application application);
    void showApplicationResult(Application application);

    List<Post> getPosts();

}
