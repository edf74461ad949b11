/*
 * Plain holder pairing an id with a name, both public and mutable.
 */
package com.vallario.goldentelangana.models;

public class HomeList {
    public String id;
    public String name;

    public HomeList(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
