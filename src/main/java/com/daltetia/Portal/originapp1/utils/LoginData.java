/*
 * Pairs a resume string with a login id string; both are set by the constructor and can be
 * replaced through setters, with no checks on either.
 */
package com.daltetia.Portal.originapp1.utils;

public class LoginData {


    private String Resume;
    private String LoginId;


    public LoginData(String resume, String loginId) {
        this.Resume = resume;
        this.LoginId = loginId;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        this.Resume = resume;
    }

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        this.LoginId = loginId;
    }

}
