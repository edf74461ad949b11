/*
 * Plain holder for one info entry. Every field is a public String, including dates, status and
 * file type, so callers must parse any of them themselves.
 */
package com.vallario.goldentelangana.models;

public class InfoList {
    public String id;
    public String title;
    public String file;
    public String description;
    public String createdOn;
    public String status;
    public String updatedOn;
    public String fileType;
    public String imagePath;

    /**
     * Arguments map in order onto fields, and status sits between createdOn and updatedOn, so
     * swapping two of these Strings still compiles.
     */
    public InfoList(String id, String title, String file, String description, String createdOn,String status, String updatedOn, String fileType, String imagePath) {
        this.id = id;
        this.title = title;
        this.file = file;
        this.description = description;
        this.createdOn = createdOn;
        this.status = status;
        this.updatedOn = updatedOn;
        this.fileType = fileType;
        this.imagePath = imagePath;
    }
}
