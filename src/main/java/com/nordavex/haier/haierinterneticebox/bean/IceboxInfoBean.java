/*
 * Keeps only the return code and message of a reply, reads them with optString, and prints them in
 * toString as {retCode=..., retInfo=...}.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class IceboxInfoBean extends BaseBean<IceboxInfoBean> 
{

    private static final long serialVersionUID = 1L;
    public String retCode;
    public String retInfo;
    
    @Override
    public String toString() {
        StringBuffer iceBoxInfoByIdSb=new StringBuffer();
        iceBoxInfoByIdSb.append("{retCode="+retCode+", ");
        iceBoxInfoByIdSb.append("retInfo="+retInfo+"}");
        return iceBoxInfoByIdSb.toString();
    }

    @Override
    public IceboxInfoBean parseJSON(JSONObject jsonObj) {
        // Any other keys in the reply are ignored. A missing code or message becomes an empty
        // string, while null input leaves both fields as they were.
        if (null != jsonObj) 
        {
            retCode=jsonObj.optString("retCode");
            retInfo=jsonObj.optString("retInfo");
        }
        return this;
    }


    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public IceboxInfoBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
