/*
 * Callback that receives ImageItem results and is also a PaymentOption.
 */
package app.listener;

import java.util.List;

import qa.ImageItem;
import ui.PaymentOption;

public interface ResultListener extends PaymentOption {
    void onResults(List<ImageItem> list);
}
