/*
 * Holds one banner reply as a plain bean: a success flag, a message and the banner text, plus a
 * nested type that pairs an int id with a logo picture string.
 */
package com.stone.bean;

/**
 * Banner pictures of the user's company or shop (queryWebUserBanner, queryWebMarketBanner).
 */
public class CommonBanner {
    private boolean state;
    private String msg;
    private String banner;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Shares its name with the banner field; Java keeps the two apart because fields and nested
     * types live in separate namespaces.
     */
    public static class banner {
        private int id;
        private String logoPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }
    }
}
