/*
 * Holds big-picture notification data with an expanded title, message and image url. The expanded
 * title is passed up as the inherited title, so title and bigpictureExpandedTitle hold the same
 * value, and temptitle stays separate.
 */
package ixnodex.osd.common.noti;

public class Data_NotiBigpicture extends Data_Noti{
	
	public String bigpictureExpandedTitle;
	public String bigpictureExpandedMassage;
	public String imagUrl;
	public String temptitle;
		
	public Data_NotiBigpicture(int style, String tickerText, String temptitle, String contentText, String url,
			String BigpictureExpandedTitle, String BigpictureExpandedMassage,String ImageUrl){
		
		super(style, tickerText, BigpictureExpandedTitle, contentText, url);
		
		this.bigpictureExpandedTitle = BigpictureExpandedTitle;
		this.bigpictureExpandedMassage = BigpictureExpandedMassage;
		this.imagUrl = ImageUrl;
		this.temptitle = temptitle;
	
	}

}
