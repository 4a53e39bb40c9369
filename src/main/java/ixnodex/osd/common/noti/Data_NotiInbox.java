/*
 * Holds inbox-style data, splitting addLineText on each caret into lines; for example "a^b^c"
 * gives three entries. addLineText must be non-null.
 */
package ixnodex.osd.common.noti;

public class Data_NotiInbox extends Data_Noti
{
	public String summaryText;
	public String[] addLine;
		
	public Data_NotiInbox(int style, String tickerText, String title, String contentText, String url, 
								String addLineText, String summaryText)
	{
		super(style,tickerText,title,contentText,url);
		
		this.summaryText = summaryText;
		addLine = addLineText.split("\\^");
	}	
}
