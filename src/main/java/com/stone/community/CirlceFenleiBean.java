package com.stone.community;

/**
 * Reply of the circle category query: state, and position, the category list as JSON text
 * (parsed again into Cposition rows by the callers).
 */
public class CirlceFenleiBean {
    private boolean state;
    private String position;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public static class Cposition {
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
