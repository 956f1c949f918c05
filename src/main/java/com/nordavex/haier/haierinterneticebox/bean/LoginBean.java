/*
 * Carries a login name and password pair that is set at construction. It is a plain object outside
 * the JSON bean hierarchy, and its toString prints both fields.
 */
package com.nordavex.haier.haierinterneticebox.bean;

public class LoginBean 
{
    public String loginName;
    
    public String loginPass;

    
    @Override
    public String toString() {
        StringBuffer loginBeanSb=new StringBuffer();
        loginBeanSb.append("{loginName="+loginName+", ");
        loginBeanSb.append("loginPass="+loginPass+"}");
        return loginBeanSb.toString();
    }

    public LoginBean(String loginName, String loginPass) {
        super();
        this.loginName = loginName;
        this.loginPass = loginPass;
    }
    
    
}
