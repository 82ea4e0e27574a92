/*
 * Wraps a single typed list of style records, each an int id and a name, with no status flag or
 * message.
 */
package com.stone.bean;

import java.util.List;

/**
 * Reply of queryHardcoverStyle: the decoration styles.
 */
public class JingZhuangStyleBean {
    private List<StyleItem> styles;

    public List<StyleItem> getStyles() {
        return styles;
    }

    public void setStyles(List<StyleItem> styles) {
        this.styles = styles;
    }

    /**
     * Matches JingZhuangBeans_Styles field for field but is a separate type.
     */
    public static class StyleItem {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
