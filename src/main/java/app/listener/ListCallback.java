/*
 * Single-method callback that receives a list of ImageItem results.
 */
package app.listener;

import java.util.List;

import app.model.ImageItem;

public interface ListCallback {
    void onList(List<ImageItem> items);
}
