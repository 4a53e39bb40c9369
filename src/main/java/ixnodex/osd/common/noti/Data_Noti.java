/*
 * Adds ticker text to the shared notification fields and passes the rest up unchanged.
 */
package ixnodex.osd.common.noti;

public class Data_Noti extends Data_CommonNoti
{
	public String tickerText;

	public Data_Noti(int style, String tickerText, String title, String contentText, String url)
	{
		super(style,title,contentText,url);
		this.tickerText = tickerText;
	}	
}
