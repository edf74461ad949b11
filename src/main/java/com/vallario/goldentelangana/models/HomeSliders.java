/*
 * Plain holder for one slider entry: image id, path and name, a caption text and a url. All are
 * public Strings set once by the constructor.
 */
package com.vallario.goldentelangana.models;

public class HomeSliders {

    public String imgId;
    public String imgPath;
    public String imgName;

    public String text;

    public String url;

    public HomeSliders(String imgId, String imgPath, String imgName, String text, String url) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.text = text;
        this.url = url;
    }
}
