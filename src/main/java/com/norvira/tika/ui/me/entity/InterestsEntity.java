/*
 * Holds one row of the interest picker as the server sends it. The setters let the picker change
 * the name, kind and picked flag in place. Because the class is Serializable, a list of rows can
 * travel in an Intent or Bundle.
 */
package com.norvira.tika.ui.me.entity;

import java.io.Serializable;

/**
 * An interest. type 0 marks a group title row (only typeName set); selected is 1 when picked.
 */
public class InterestsEntity implements Serializable {
    private Long id;
    private String name;
    private int type;
    private String typeName;
    private int selected;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The picker sets 1 here to mark a pick; the value lives only on this object until it is sent
     * elsewhere.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
