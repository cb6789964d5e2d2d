/*
 * Pairs a name with a list of ImageItem that starts empty and is filled through the live list that
 * getItems returns.
 */
package app.model;

import java.util.ArrayList;

/**
 * named group of image items
 */
public class CardGroup {

    private String name;
    private ArrayList<ImageItem> items;

    public CardGroup(String name) {
        this.name = name;
        this.items = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public ArrayList<ImageItem> getItems() {
        return items;
    }

}
