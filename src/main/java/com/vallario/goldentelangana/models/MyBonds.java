/*
 * Plain holder for one bond entry: id, title, description, three image names and an image path,
 * all public Strings.
 */
package com.vallario.goldentelangana.models;

public class MyBonds {

    public String id;
    public String title;
    public String description;
    public String bigImage;
    public String smallImage;
    public String image3;
    public String imagePath;

    /**
     * All seven arguments are Strings, so misordered image arguments compile without complaint.
     */
    public MyBonds(String id, String title, String description, String bigImage, String smallImage, String image3, String imagePath) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.bigImage = bigImage;
        this.smallImage = smallImage;
        this.image3 = image3;
        this.imagePath = imagePath;
    }
}
