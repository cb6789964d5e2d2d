package app.callbacks;

import app.model.ImageItem;

import java.util.List;

/**
 * callback interface class
 *
 */
public interface ListListener {


    /**
     * method that receives the list data from the callback
     */
    void onList(List<ImageItem> list);
}
