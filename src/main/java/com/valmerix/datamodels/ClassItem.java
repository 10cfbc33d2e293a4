package com.valmerix.datamodels;

/** A class group the user belongs to; id -1 stands for the "create a group" entry. */
public class ClassItem {
    private int id;
    private String name;

    public ClassItem() {
    }

    public ClassItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
