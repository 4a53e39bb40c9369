/*
 * Describes one field by name and FieldType. The type stays null until set, so readers must handle
 * a missing type.
 */
package com.selnevio.protocol.freegis2;

/**
 * Name and type of a content field.
 */
public class FieldInfo {

    protected String name;
    protected FieldType type;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType value) {
        this.type = value;
    }

}
