/*
 * Holds a device's brand and model as read from a JSON object, and prints both in toString.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DeviceAttrsBean extends BaseBean<DeviceAttrsBean>
{
    private static final long serialVersionUID = 1L;
    
    public String brand;  //品牌
    
    public String model; //型号

    @Override
    public String toString()
    {
        StringBuffer deviceAttrsSb=new StringBuffer();
        // Output looks like {brand=X, model=Y}, and a field that was never parsed prints as null.
        deviceAttrsSb.append("{brand="+brand+", ");
        deviceAttrsSb.append("model="+model+"}");
        return deviceAttrsSb.toString();
    }

    @Override
    public DeviceAttrsBean parseJSON(JSONObject jsonObj)
    {
        // With a null argument both fields keep their earlier values. With an object, a missing
        // key sets its field to an empty string, not null.
        if (jsonObj != null)
        {
            brand = jsonObj.optString("brand");
            model = jsonObj.optString("model");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public DeviceAttrsBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
