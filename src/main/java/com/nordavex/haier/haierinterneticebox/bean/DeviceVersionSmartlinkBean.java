/*
 * Holds the smartlink module's software, hardware and device file versions and its platform, all
 * as strings. DeviceVersionBean passes this bean the object under its "smartlink" key.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DeviceVersionSmartlinkBean extends BaseBean<DeviceVersionSmartlinkBean>
{
    private static final long serialVersionUID = 1L;
    
    public String smartLinkSoftwareVersion; // 冰箱: smartLinkSoftwareVersion
    
    public String smartLinkHardwareVersion;// 冰箱: smartLinkHardwareVersion
    
    public String smartLinkDevfileVersion;// 冰箱: smartLinkDevfileVersion

    public String smartLinkPlatform;//平台

    @Override
    public DeviceVersionSmartlinkBean parseJSON(JSONObject jsonObj)
    {
        // Each key is read on its own, so a partial object fills the keys it has and sets the
        // others to empty strings. A null argument changes nothing.
        if (jsonObj != null)
        {
        	smartLinkSoftwareVersion = jsonObj.optString("smartLinkSoftwareVersion");
        	smartLinkHardwareVersion = jsonObj.optString("smartLinkHardwareVersion");
        	smartLinkDevfileVersion = jsonObj.optString("smartLinkDevfileVersion");
        	smartLinkPlatform = jsonObj.optString("smartLinkPlatform");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public DeviceVersionSmartlinkBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
