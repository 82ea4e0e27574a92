/*
 * Carries an operation result: a state flag and message, four String fields (svalid, evalid,
 * regtime, isyear) that the code stores without interpreting, and two nested objects. One nested
 * object holds three counters and the other holds a notice title and id. The accessors only store
 * and return values, and Java allows the fields to be declared after some of them.
 */
package com.stone.bean;

public class UserOperateBean {

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * The state is a primitive boolean, so an unset state reads as false, unlike the boxed Boolean
     * in UserLoginJson. The getter uses the is-prefix form that Java uses for boolean getters.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }



    private String msg;
    private boolean state;
    private String svalid;
    private String evalid;
    private String regtime;
    private String isyear;
    /**
     * Both nested references stay null until they are set, so callers must null-check
     * getUserOperate() and getNotice() before reading the counts or the title.
     */
    private UserOperate userOperate;
    private Notice notice;


    public String getSvalid() {
        return svalid;
    }

    public void setSvalid(String svalid) {
        this.svalid = svalid;
    }

    public String getEvalid() {
        return evalid;
    }

    public void setEvalid(String evalid) {
        this.evalid = evalid;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getIsyear() {
        return isyear;
    }

    public void setIsyear(String isyear) {
        this.isyear = isyear;
    }

    public UserOperate getUserOperate() {
        return userOperate;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setUserOperate(UserOperate userOperate) {
        this.userOperate = userOperate;
    }

    /**
     * The class is static nested, so it can be created on its own, and each count defaults to 0
     * when it is never set.
     */
    public static class UserOperate{

        private int circleCount;
        private int attentionCount;
        private int favoritesCount;

        public int getCircleCount() {
            return circleCount;
        }

        public void setCircleCount(int circleCount) {
            this.circleCount = circleCount;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public int getFavoritesCount() {
            return favoritesCount;
        }

        public void setFavoritesCount(int favoritesCount) {
            this.favoritesCount = favoritesCount;
        }
    }

    /**
     * This class is also static nested; id defaults to 0 and title defaults to null.
     */
    public static class Notice{

        private String title;
        private int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
