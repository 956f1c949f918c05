/*
 * Holds the four strings that classify a device (main type, subtype, detailed subcategory code and
 * unique type identifier), all filled from one JSON object.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DeviceTypeBean extends BaseBean<DeviceTypeBean>
{
    private static final long serialVersionUID = 1L;
    
    /**
     *  设备大类型	
     */
    public String type;
    
    /**
     *  设备子类型
     */
    public String subType;
    
    /**
     *  具体描述子分类	
     */
    public String specialCode;
    
    /** 
     * 设备唯一识别标识
     */
    public String typeIdentifier;

    @Override
    public DeviceTypeBean parseJSON(JSONObject jsonObj)
    {
        // Null input leaves the fields untouched. Otherwise each missing key becomes an empty
        // string, so after a parse none of the four fields is null.
        if (jsonObj != null)
        {
            type = jsonObj.optString("type");
            subType = jsonObj.optString("subType");
            specialCode = jsonObj.optString("specialCode");
            typeIdentifier = jsonObj.optString("typeIdentifier");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public DeviceTypeBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
