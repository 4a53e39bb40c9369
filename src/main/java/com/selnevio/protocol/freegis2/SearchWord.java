/*
 * Holds a list of word strings, created empty on the first getWord call and filled through that
 * list.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SearchWord {

    protected List<String> word;

    public List<String> getWord() {
        if (word == null) {
            word = new ArrayList<String>();
        }
        return this.word;
    }

}
