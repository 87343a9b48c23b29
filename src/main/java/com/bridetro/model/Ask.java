/*
 * Mutable pair of a typeName String and an int id, each with a plain getter and setter.
 */
package com.bridetro.model;

public class Ask {
    private String typeName;
    private int id;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
