/*
 * Keeps the text formatted as space-separated hashtags. A TextWatcher, attached in
 * onFinishInflate, collects words in onTextChanged only when the character before the cursor is a
 * space. afterTextChanged then replaces the whole text with those words, each prefixed by '#'.
 * Losing focus runs the same rewrite. Both paths detach the watcher around their own setText
 * calls.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HashTagEditText extends EditText
{
	public static final String TAG = HashTagEditText.class.getSimpleName();
	
	public HashTagEditText(Context context)
	{
		super(context);
	}

	public HashTagEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HashTagEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private TextWatcher inputTypeHashtag(){
		TextWatcher tagWatcher = new TextWatcher(){
			// Rebuilt by every onTextChanged and read by the afterTextChanged that follows it;
			// while it is empty, the typed text is left alone.
			List<String> hashTags = null;
			String lastInput = "";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				hashTags = new ArrayList<String>();
				if(HashTagEditText.this.getText().toString().trim().equals("") || 
						HashTagEditText.this.getText().length() == 0){
					return;
				}
				// With the cursor at the start, there is no preceding character to test below.
				if (s.length() > 0 && HashTagEditText.this.getSelectionStart() == 0){
					return;
				}
				// A deletion (count 0) never triggers a rewrite, so backspacing does not reformat
				// the text.
				if (count == 0){
					return;
				}
				if (s.charAt(HashTagEditText.this.getSelectionStart() - 1) == ' '){
					// Removes every '#' and turns spaces into '/'. For example, "#foo bar "
					// becomes "foo/bar/", which splits into foo and bar, giving "#foo" and "#bar".
					lastInput = HashTagEditText.this.getText().toString().replace("#", "").replace(" ", "/");
					String []arrayString = lastInput.split("/");
					if (arrayString.length > 0){
						for (int i = 0; i < arrayString.length; i++){
							if (!arrayString[i].equals(""))
								hashTags.add("#" + arrayString[i]);
						}
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s){
				// Detaching first keeps the setText below from calling this watcher again
				// recursively.
				HashTagEditText.this.removeTextChangedListener(this);
				String editStr = "";
				if(s.length() != 0 && s.toString().trim().equals("")){
					HashTagEditText.this.setText("");
				}else if (s.length() != 0 && hashTags.size() > 0){
					Iterator<String> iterator = hashTags.iterator();
					while (iterator.hasNext()){
						editStr += iterator.next() + " ";
					}
					// The text becomes "#foo #bar ", and the cursor moves to the end so typing
					// continues after the last tag.
					HashTagEditText.this.setText(editStr);
					HashTagEditText.this.setSelection(HashTagEditText.this.length());
				}
			
				HashTagEditText.this.addTextChangedListener(this);
			}
		};
		return tagWatcher;
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		final TextWatcher watcher = inputTypeHashtag();
		addTextChangedListener(watcher);
		
		setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			// on focus loss, rebuild the text as space separated hashtags
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus){
					removeTextChangedListener(watcher);
					String editStr = getText().toString();
					if (editStr.trim().length() > 0)
					{
						editStr = editStr.replace("#", "").replace(" ", "/");
						String[] splits = editStr.split("/");
						if (splits.length > 0){
							editStr = "";
							for(int i = 0; i < splits.length; i++){
								if(!splits[i].equals("")) editStr += "#" + splits[i] + " ";
							}
							setText(editStr);
						}
						else
						{
							setText("#" + getText());
						}
					}
					addTextChangedListener(watcher);
				}
            }
		});
	}
}
