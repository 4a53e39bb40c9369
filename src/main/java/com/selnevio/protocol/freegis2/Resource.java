/*
 * Names a symbol info entry and a font info entry and holds two File lists, symbols and fonts,
 * each created empty on first access.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class Resource {

    protected String symbolInfoName;
    protected String fontInfoName;
    /**
     * File resolves to this package's own File type, because java.io is not imported.
     */
    protected List<File> symbols;
    protected List<File> fonts;

    public String getSymbolInfoName() {
        return symbolInfoName;
    }

    public void setSymbolInfoName(String value) {
        this.symbolInfoName = value;
    }

    public String getFontInfoName() {
        return fontInfoName;
    }

    public void setFontInfoName(String value) {
        this.fontInfoName = value;
    }

    /**
     * Neither list has a setter; callers add entries to the list these getters return.
     */
    public List<File> getSymbols() {
        if (symbols == null) {
            symbols = new ArrayList<File>();
        }
        return this.symbols;
    }

    public List<File> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<File>();
        }
        return this.fonts;
    }

}
