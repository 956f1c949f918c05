/*
 * Holds the reply to an app version check as strings: return code and message, version number and
 * name, update text, package resource id, release status and the force flag, all filled by
 * parseJSON.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * App版本
 * 
 */
public class AppVersion extends BaseBean<AppVersion>
{
    private static final long serialVersionUID = 1L;
    public String retCode;    //<!-- 返回码--> 

    public String retInfo;//<!-- 返回信息--> 

    public String version; //<!-- 版本号--> 

    public String versionName; //<!-- 版本名称--> 

    public String description; //<!-- 更新描述--> 

    public String resId;//<!-- 升级包资源标示--> 

    public String status; //<!-- 发布状态--> 

    public String force; //<!-- 是否强制更新-->

    @Override
    public AppVersion parseJSON(JSONObject jsonObj)
    {
        // A null object leaves every field as it was. Otherwise each key is read with optString,
        // which gives an empty string for a missing key and the text form of a non-string value,
        // so "force": true becomes "true".
        if (null != jsonObj)
        {
             retCode=jsonObj.optString("retCode");
             retInfo=jsonObj.optString("retInfo");
             version=jsonObj.optString("version");
             versionName=jsonObj.optString("versionName");
             description=jsonObj.optString("description");
             resId=jsonObj.optString("resId");
             status=jsonObj.optString("status");
             force=jsonObj.optString("force");
        }
        // Returns this object so the call can be chained, e.g. new AppVersion().parseJSON(obj).
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public AppVersion cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
