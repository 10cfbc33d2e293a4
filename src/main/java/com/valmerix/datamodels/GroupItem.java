package com.valmerix.datamodels;

/** A forum or chat group category: its id and name. */
public class GroupItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
