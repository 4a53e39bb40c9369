/*
 * Holds big-text notification data. bigContentTitle is also passed up as the inherited title,
 * while the temptitle argument is kept only in its own field.
 */
package ixnodex.osd.common.noti;

public class Data_NotiBigText extends Data_Noti
{
	public String summaryText;
	public String bigContentTitle;
	public String bigText;	
	public String temptitle;
	
	public Data_NotiBigText(int style, String tickerText, String temptitle, String contentText, String url,
							String summaryText, String bigContentTitle, String bigText)
	{
		super(style,tickerText,bigContentTitle,contentText,url);
		
		this.summaryText = summaryText;
		this.bigContentTitle = bigContentTitle;	// ContentTitle과 동일하게 사용.
		this.bigText = bigText;
		this.temptitle = temptitle;
	}	
}
