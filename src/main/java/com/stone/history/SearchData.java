package com.stone.history;

/** One saved search term. */
public class SearchData {
    private String content;

    public String getContent() {
        return content;
    }

    /** Returns this, so a new entry can be built in one expression. */
    public SearchData setContent(String content) {
        this.content = content;
        return this;
    }
}
