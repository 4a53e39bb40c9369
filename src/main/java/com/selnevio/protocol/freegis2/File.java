package com.selnevio.protocol.freegis2;

/**
 * A named file carried in a message, its content base64 encoded.
 */
public class File {

    protected String name;
    protected String binary;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getBinary() {
        return binary;
    }

    public void setBinary(String value) {
        this.binary = value;
    }

}
