package com.syritec.wrongtopicnotes.bean;

/**
 * The logged-in user as stored (Gson JSON) by SharedPUtils.
 */
public class UserBean {

    public static class User {
        private String headimgurl;
        private String nickname;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
