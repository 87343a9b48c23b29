/*
 * Holds a type code, an insert date and a jucaiBills value, all private and exposed only through
 * getters.
 */
package com.bridetro.model;

public class Moneny {
    private int type;
    private String insertDate;
    private String jucaiBills;

    public int getType() {
        return type;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public String getJucaiBills() {
        return jucaiBills;
    }
}
