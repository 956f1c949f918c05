/*
 * Holds the reply to a request for an avatar upload slot: return code and message, resource id,
 * upload quota and upload address. parseJSON fills these fields and toString prints all of them.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class HeadUpload extends BaseBean<HeadUpload> {
    private static final long serialVersionUID = 1L;
    
    public String retCode; //<!-- 返回码-->

    public String retInfo; //<!-- 返回码详细信息-->

    public String resId; //<!-- 资源Id-->

    public int quota; //<!-- 头像上传上限-->

    public String uri; //<!-- 头像上传地址-->
    
    @Override
    public String toString() {
        StringBuffer headUploadSb=new StringBuffer();
        headUploadSb.append("{retCode="+retCode+", ");
        headUploadSb.append("retInfo="+retInfo+", ");
        headUploadSb.append("resId="+resId+", ");
        headUploadSb.append("quota="+quota+", ");
        headUploadSb.append("uri="+uri+"}");
        return headUploadSb.toString();
    }

    @Override
    public HeadUpload parseJSON(JSONObject jsonObj) {
        // A null reply changes nothing, so on a new object quota then stays 0.
        if (null != jsonObj) {
            retCode=jsonObj.optString("retCode");
            retInfo=jsonObj.optString("retInfo");
            resId=jsonObj.optString("resId");
            // optInt returns 0 when "quota" is missing or cannot be read as a number, and it
            // truncates a decimal, so 3.7 becomes 3.
            quota=jsonObj.optInt("quota");
            uri=jsonObj.optString("uri");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        
        return null;
    }

    @Override
    public HeadUpload cursorToBean(Cursor cursor) {
        
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        
        return null;
    }

    
}
