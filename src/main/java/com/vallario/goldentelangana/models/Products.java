/*
 * Plain holder for one product: text, three image names, two dates and an image path as public
 * Strings, plus a selection flag. The getter and setter pair reads and writes that same public
 * field, so direct writes and setter calls are interchangeable.
 */
package com.vallario.goldentelangana.models;

public class Products {

    public String id;
    public String title;
    public String description;
    public String bigImage;
    public String smallImage;
    public String image3;
    public String createdOn;
    public String updatedOn;
    public String imagePath;

    /**
     * Not set by the constructor, so it starts false until setSelected is called.
     */
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only updates the flag; nothing else in the object reacts to the change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Arguments map in order onto fields, with createdOn and updatedOn after the three image
     * names; all are Strings, so an ordering mistake still compiles.
     */
    public Products(String id, String title, String description, String bigImage, String smallImage, String image3, String createdOn, String updatedOn, String imagePath) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.bigImage = bigImage;
        this.smallImage = smallImage;
        this.image3 = image3;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.imagePath = imagePath;
    }
}
