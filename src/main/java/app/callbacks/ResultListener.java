package app.callbacks;

import app.model.CardGroup;
import app.model.ImageItem;

import java.util.List;

/**
 * callback class
 *
 */
public interface ResultListener {

    /**
     * method that receives the results from callback
     */
    void onResults(List<ImageItem> results, List<CardGroup> cardGroups);

    /**
     * method that received the errors from the callback
     * @param error parameter
     */
    void onError(Throwable error);
}
