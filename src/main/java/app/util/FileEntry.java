/*
 * Mutable record for one file entry, with a getter and setter for each of its fields: path, name,
 * MIME type, size and a selection flag. The full constructor sets all five fields. The empty
 * constructor leaves them at null, zero and false.
 */
package app.util;

public class FileEntry {
    private boolean selected;
    private String filePath;
    private String fileName;
    private String mimeType;
    private long size;

    public boolean isSelected() {
        return selected;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FileEntry() {
    }

    public String getFileName() {
        return fileName;
    }

    public FileEntry(String filePath, String fileName, String mimeType, boolean selected, long size) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.selected = selected;
        this.mimeType = mimeType;
        this.size = size;
    }

    // Alternating XOR keys, counted from the last character
    public static String decodeXor(String input) {
        // The last character is XORed with 0x7d and the one before it with 0x21. Because XOR is
        // its own inverse, the same call both encodes and decodes.
        int len = input.length();
        char[] out = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            out[i] = (char)(input.charAt(i) ^ (((len - 1 - i) % 2 == 0) ? 0x7d : 0x21));
        }
        return new String(out);
    }
}
