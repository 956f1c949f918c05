/*
 * Holds details of an uploaded file: return code and message, its address, size, type, owning user
 * id, name and description. parseJSON fills all eight from one JSON object, while toString prints
 * only the code, message and address.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class HeadUploadThrid extends BaseBean<HeadUploadThrid>
{
    private static final long serialVersionUID = 1L;
    
    public String retCode;
    
    public String retInfo;
    
    public String uri;


    public long size;
    
    public String type;
    
    public String userId;
    
    public String name;
    
    public String description;
    
    @Override
    public String toString()
    {
        StringBuffer headUploadSb=new StringBuffer();
        headUploadSb.append("HeadUploadThrid={retCode="+retCode+", ");
        headUploadSb.append("retInfo="+retInfo+", ");
        headUploadSb.append("uri="+uri+"}");
        return headUploadSb.toString();
    }
    
    @Override
    public HeadUploadThrid parseJSON(JSONObject jsonObj)
    {
        // On null input every field keeps its prior value, so size stays 0 on a new object.
        if (null != jsonObj)
        {
            retCode=jsonObj.optString("retCode");
            retInfo=jsonObj.optString("retInfo");
            uri=jsonObj.optString("uri");
            // optLong gives 0 when "size" is missing or not numeric, so a 0 here can mean either
            // an empty file or no value.
            size=jsonObj.optLong("size");
            type=jsonObj.optString("type");
            userId=jsonObj.optString("userId");
            name=jsonObj.optString("name");
            description=jsonObj.optString("description");
        }
        return this;
    }
    
    @Override
    public JSONObject toJSON()
    {
        return null;
    }
    
    @Override
    public HeadUploadThrid cursorToBean(Cursor cursor)
    {
        return null;
    }
    
    @Override
    public ContentValues beanToValues()
    {
        return null;
    }
    
}
