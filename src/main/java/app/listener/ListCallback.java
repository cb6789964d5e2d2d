package app.listener;

import java.util.List;

import qa.ImageItem;

public interface ListCallback {
    void onList(List<ImageItem> items);
}
