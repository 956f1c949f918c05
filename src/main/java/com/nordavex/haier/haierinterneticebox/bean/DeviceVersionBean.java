/*
 * Holds a device's protocol version plus a nested smartlink version bean, and fills both from one
 * JSON object in a single parseJSON call.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DeviceVersionBean extends BaseBean<DeviceVersionBean>
{
    private static final long serialVersionUID = 1L;

	public String eProtocolVer;// 冰箱: 协议版本
	
	/**
	 * Created with the object so it is never null; parseJSON fills this same instance rather than
	 * replacing it.
	 */
	public DeviceVersionSmartlinkBean smartlink=new DeviceVersionSmartlinkBean();//平台

    @Override
    public String toString() {
        StringBuffer deviceSmartlinkSb=new StringBuffer();
        deviceSmartlinkSb.append("{eProtocolVer="+eProtocolVer+"}");
        return deviceSmartlinkSb.toString();
    }

    @Override
    public DeviceVersionBean parseJSON(JSONObject jsonObj)
    {
        if (jsonObj != null)
        {
        	eProtocolVer = jsonObj.optString("eProtocolVer");
        	JSONObject smartlinkObj=jsonObj.optJSONObject("smartlink");
	        	// When "smartlink" is missing or is not an object, the nested bean keeps whatever
	        	// it held before, which on a new object is all null fields.
	        	if(smartlinkObj!=null)
	        	{
	    	    	smartlink.parseJSON(smartlinkObj);
	    		}
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public DeviceVersionBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
