/*
 * Models one device: id, MAC address, name and location as strings, plus four nested beans for
 * attributes, version, online status and type. parseJSON reads the flat fields itself and hands
 * each nested object to the matching bean's parseJSON, so one call fills the whole tree. The
 * nested beans are created with the object and never replaced, so they are never null, and
 * toString builds its text from their own toString output.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DevicesBean  extends BaseBean<DevicesBean>
{
    private static final long serialVersionUID = 1L;
    
    public String id; //设备id
    
    /**
     * Starts as an empty string rather than null, and parseJSON's optString keeps it non-null
     * after a parse.
     */
    public String mac="" ;//设备的mac地址
    
    public String name; //设备名称
    
    public DeviceAttrsBean attrs=new DeviceAttrsBean();//设备详情(品牌,型号)
    
    public DeviceVersionBean version=new DeviceVersionBean();//版本信息
    
    public DeviceStatusBean status=new DeviceStatusBean();//在线状态
    
    public DeviceTypeBean type=new DeviceTypeBean();//设备类型
    
    public String location;
    
    @Override
    public String toString()
    {
        StringBuffer devicesBeanSb=new StringBuffer();
        devicesBeanSb.append("{id="+id+", ");
        devicesBeanSb.append("mac="+mac+", ");
        devicesBeanSb.append("name="+name+", ");
        devicesBeanSb.append("attrs="+attrs+", ");
        devicesBeanSb.append("version="+version+", ");
        devicesBeanSb.append("status="+status+", ");
        devicesBeanSb.append("type="+type+", ");
        devicesBeanSb.append("location="+location+"}");
        return devicesBeanSb.toString();
    }

    @Override
    public DevicesBean parseJSON(JSONObject jsonObj)
    {
        if (jsonObj != null)
        {
            // On non-null input the flat fields are always overwritten, even when their keys are
            // missing; in that case they become empty strings.
            id = jsonObj.optString("id");
            mac = jsonObj.optString("mac");
            name = jsonObj.optString("name");
            location = jsonObj.optString("location");
            // Each nested section is parsed only when it is present as an object. Otherwise that
            // bean keeps its previous contents, so reusing one DevicesBean for a second device can
            // leave, for example, the first device's brand in attrs.
            JSONObject attrsObject=jsonObj.optJSONObject("attrs");
            if(attrsObject!=null)
            {
            	attrs.parseJSON(attrsObject);
            }
            JSONObject versionObject=jsonObj.optJSONObject("version");
            if(versionObject!=null)
            {
                version.parseJSON(versionObject);
            }
            JSONObject statusObject=jsonObj.optJSONObject("status");
            if(statusObject!=null)
            {
                status.parseJSON(statusObject);
            }
            JSONObject typeObject=jsonObj.optJSONObject("type");
            if(typeObject!=null)
            {
                type.parseJSON(typeObject);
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
    public DevicesBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }
}
