/*
 * Carries a search word, the Lang for the answer and the requested Page. The word is stored as
 * given, with no trimming or empty check done here.
 */
package com.selnevio.protocol.freegis2;

/**
 * Search-word (auto complete) request.
 */
public class SearchWordReq {

    protected String word;
    protected Lang resLang;
    protected Page page;

    public String getWord() {
        return word;
    }

    public void setWord(String value) {
        this.word = value;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

}
