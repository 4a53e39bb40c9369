/*
 * Holds the shared notification fields (style, title, text and url) that the subclasses extend;
 * beaconZoneType starts empty and changes only through setBeaconZoneType.
 */
package ixnodex.osd.common.noti;

public class Data_CommonNoti
{
	public int style;
	public String title;
	public String contentText;
	public String url;
	public String beaconZoneType;
	
	public Data_CommonNoti(int style, String title, String contentText, String url)
	{
		this.style = style;
		this.title = title;
		this.contentText = contentText;
		this.url = url;
		this.beaconZoneType ="";
	}	
	
	public void setBeaconZoneType(String beaconZoneType){
		this.beaconZoneType = beaconZoneType;
	}
}
