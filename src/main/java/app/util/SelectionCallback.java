package app.util;

/**
 * onPos reports a PatternStrings entry with its selected state; onPre takes no arguments.
 */
public interface SelectionCallback {
	
	public void onPos(PatternStrings bucket, boolean selected);

	public void onPre();
}
