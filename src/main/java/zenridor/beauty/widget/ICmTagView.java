/*
 * Contract for a tag placed in a tag layout. It exposes its text, type, entry id, order and timing
 * window, builds a TagDataVO relative to a given ICmTagLayout, and tracks touch state through
 * down, up and focus callbacks.
 */
package zenridor.beauty.widget;

import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;

public interface ICmTagView
{
	
	public TagDataVO getTagData(ICmTagLayout target);
	
	public TagViewBase getTagView();

	// read related
	public String getText();
	public TagType getTagType();
	
	// edit related
	public void setTextColor(String fontColor);
    public void setText(String text);
	
	public String getEntryId();
	
	public int getTagOrder();
	
	public int getTimeInterval();
    public void setTimeInterval(int time);
	
	public int getStartTimestamp();
    public int getEndTimestamp();
    public void setStartTimestamp(int position);
	
	// touch event state, 
    public boolean isTouchOn();
    public void	   onTouchDown();
    public void 	onTouchUp();
    public void 	onTouchFocus(boolean onFocus);
}
