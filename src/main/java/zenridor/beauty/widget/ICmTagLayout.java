package zenridor.beauty.widget;

import android.view.View;

/**
 * Container for tag views; getLayoutRate with 1080 real over 360 default width gives 3.0.
 */
public interface ICmTagLayout
{
	// layout width/height
	public int getViewWidth();
	public int getViewHeight();

	// TagView container
	public View getLayoutView();

	// get width rate : WidthReal / WidthDefault(DP)
	public float getLayoutRate();
	
	// get default embedded width (DP) 
	public int getBaseLayoutWidthDP();
	
	// state : if true means edit state
    public boolean isEditMode();

}
