/*
 * Edits the text of a tag passed in the fragment arguments, either a multi-line text tag or a
 * single-line place tag, and hands the edited tag back as an activity result. onLayoutCreate reads
 * the TagDataVO, sets input limits and a light or dark color scheme, and wires a color palette
 * (TextColorFactory) and a nickname suggestion list (NickNameFactory) into two RecyclerViews that
 * are toggled so one shows while the other hides. For text tags, each edit runs
 * checkMentionAtCursor, which may start a nickname search; the response fills the suggestion list,
 * and picking an item rewrites the typed mention through replaceWithNick. Save writes text, color
 * and background back into the same TagDataVO and finishes; close finishes with RESULT_CANCELED.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.adapter.NickNameFactory;
import zenridor.beauty.adapter.TextColorFactory;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfNickInfoVO;
import zenridor.beauty.vo.BfNickListVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TextPosInfo;

import app.util.KeyValue2;
/**
 * Screen fragment whose clicks on close, save and the background toggle all arrive through
 * onClick.
 */
public class FragmentTextEditor extends FragmentBaseBeauty implements View.OnClickListener
{
	private EditText editInputText = null;
	private ImageButton closeButton = null;
	private TextView saveButton = null;
	private ImageButton bgColorButton = null;
	private InputMethodManager inputMethodManager = null;
	/**
	 * Palette entries from R.array.editor_color_list, loaded only for TEXT and PLACE tags.
	 */
	private List<String>        colorList = null;
	/**
	 * The tag being edited; saveAndFinish mutates this same object and returns it in the result
	 * intent.
	 */
	private TagDataVO tagData = null;
	private RecyclerView textColorRecycler = null;
	private TextColorFactory textColorFactory = null;
	private View textEditLayout;
    private RecyclerView nickNameRecycler = null;
    private NickNameFactory nickNameFactory =null;
    /**
     * One parameter map reused by every nickname search this fragment starts.
     */
    public BfnRetrofitMap retrofitMap = new BfnRetrofitMap();

    @Override
	public int getLayoutId()
	{
		return R.layout.bf_frag_texteditor;
	}

	@Override
	public void onLayoutCreate()
	{
		closeButton = (ImageButton) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		bgColorButton = (ImageButton) findViewById(R.id.btn_bg_color);
		editInputText = (EditText) findViewById(R.id.edit_input_text);
		// The system service is cast to InputMethodManager and used to show the keyboard here and
		// hide it on save or close.
		inputMethodManager = (InputMethodManager) getSystemService(KeyValue2.decodeXor(""));
		// Posted so it runs later on the UI thread, after the requestFocus below has given the
		// field focus; it then opens the keyboard and puts the cursor after the preset text.
		editInputText.post(new Runnable()
		{
			@Override
			public void run()
			{
				inputMethodManager.showSoftInput(editInputText, 0);
				editInputText.setSelection(editInputText.length());
			}
		});
		editInputText.requestFocus();
		// The fragment needs this serializable TagDataVO in its arguments; every later branch
		// reads its type and colors.
		tagData = (TagDataVO) getArguments().getSerializable(KeyValue2.decodeXor(""));
		editInputText.setText(tagData.getText());
		if(tagData.getTextColor() != null)
			editInputText.setTextColor(Color.parseColor(tagData.getTextColor()));

		// Holds a single length filter: 250 characters for text tags and 16 for place tags.
		InputFilter[] filters = new InputFilter[1];
		if(tagData.getTagType().equals(TagType.TEXT))
		{
			editInputText.setHint(R.string.photo_tagtext_hint);
			bgColorButton.setVisibility(View.GONE);
			colorList = loadColorList();
			editInputText.setSingleLine(false);
			editInputText.setMaxLines(10);
			filters[0] = new InputFilter.LengthFilter(250);
		    editInputText.setFilters(filters);
			editInputText.setHorizontallyScrolling(false);

            // Added after setText above, so loading the initial text does not trigger mention
            // checks.
            editInputText.addTextChangedListener(new TextWatcher()
            {
            	public String preString = "";
                @Override
                public void afterTextChanged(Editable edit)
                {
                	// Undo the edit when it exceeds the line limit
                	if(editInputText.getLineCount() >= 11)
                    {
                    	editInputText.setText(preString);
                    	editInputText.setSelection(editInputText.length());
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                	preString = s.toString();
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                	// With the cursor at position 0 there is nothing before it to scan, so the
                	// mention check is skipped.
                	boolean isMention = editInputText.getSelectionStart() > 0 ? checkMentionAtCursor(editInputText) : false ;
                	// When a search was started, the visible list is left alone until the search
                	// response decides which RecyclerView to show.
                	if(!isMention)
                	{
                		textColorRecycler.setVisibility(View.VISIBLE);
                		nickNameRecycler.setVisibility(View.GONE);
                	}
                }
            });
        }
		else if(tagData.getTagType().equals(TagType.PLACE))
		{
			bgColorButton.setVisibility(View.VISIBLE);	
			colorList = loadColorList();
			editInputText.setSingleLine(true);
			filters[0] = new InputFilter.LengthFilter(16);
		    editInputText.setFilters(filters);
			editInputText.setHorizontallyScrolling(false);
		}
		textColorFactory = new TextColorFactory(getContext(), colorList, editInputText);
		textColorFactory.setPositionFromColor(tagData.getTextColor());
		textEditLayout = (View)findViewById(R.id.textediter_layout);
		
		if(tagData.getTagType().equals(TagType.PLACE))
		{
			// PLACE tags start in the scheme matching their stored background: the dark layout
			// when it parses to the same color as the decoded value, otherwise the light one.
			String bgColor =CmStr.toStr(tagData.getBgColor()); 
			if(Color.parseColor(bgColor) ==  Color.parseColor(KeyValue2.decodeXor("")))
			{
				textEditLayout.setBackgroundColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.bk_te_black));
				bgColorButton.setImageResource(com.zenridor.melrorixCnMobile.R.drawable.tag_btn_back_b);
				closeButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_close_w);
				saveButton.setTextColor(getResources().getColor(com.melrorix.dfs.ec.common.R.color.white));
				textColorFactory.setBlack(true);
			}
			else
			{	
				textEditLayout.setBackgroundColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.bk_te_white));
				bgColorButton.setImageResource(com.zenridor.melrorixCnMobile.R.drawable.tag_btn_back_w);
				closeButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);
				saveButton.setTextColor(getResources().getColor(com.melrorix.dfs.ec.common.R.color.black));
				textColorFactory.setBlack(false);
			}	
		}
		else if(tagData.getTagType().equals(TagType.TEXT))
		{
			// A text tag without a color falls back to TagDataVO.DEF_TEXT_COLOR; if that color
			// matches either of two decoded values the light background is used, otherwise the
			// dark one.
			String txtColor = tagData.getTextColor() != null ? tagData.getTextColor() : TagDataVO.DEF_TEXT_COLOR;
			if(Color.parseColor(txtColor) ==  Color.parseColor(KeyValue2.decodeXor("")) || Color.parseColor(txtColor) ==  Color.parseColor(KeyValue2.decodeXor("")))
			{	
				textEditLayout.setBackgroundColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.bk_te_white));
				closeButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);
				saveButton.setTextColor(getResources().getColor(com.melrorix.dfs.ec.common.R.color.black));
				textColorFactory.setBlack(false);
			}
			else 
			{
				textEditLayout.setBackgroundColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.bk_te_black));
				closeButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_close_w);
				saveButton.setTextColor(getResources().getColor(com.melrorix.dfs.ec.common.R.color.white));
				textColorFactory.setBlack(true);
			}		
		}
		// Passes the factory the same views this fragment restyles, alongside the black flag kept
		// in step with each scheme change.
		textColorFactory.setmBackgroundLayout(textEditLayout);
		textColorFactory.setmBtnBgColor(bgColorButton);
		textColorFactory.setmBtnClose(closeButton);
		textColorFactory.setmBtnSave(saveButton);
		textColorRecycler = (RecyclerView)  findViewById(R.id.recycler_text_color);
		textColorRecycler.setAdapter(textColorFactory.getRcmAdapter());
		textColorRecycler.setLayoutManager(textColorFactory.getLayoutManager_Horizontal());
		bgColorButton.setOnClickListener(this);

        // set recycler views
        nickNameFactory = new NickNameFactory(getContext());

        nickNameRecycler = (RecyclerView) findViewById(R.id.recycler_nickname);
        nickNameRecycler.setAdapter(nickNameFactory.getRcmAdapter());
        nickNameRecycler.setLayoutManager(nickNameFactory.getLayoutManager_Horizontal());
        nickNameFactory.setOnItemClickListener(itemClickListener);

	}
	
    /**
     * Created with the fragment and registered on the nickname factory at the end of
     * onLayoutCreate; the clicked item and the stored mention range go to replaceWithNick.
     */
    private RcmViewFactory.OnItemClickListener itemClickListener = new RcmViewFactory.OnItemClickListener()
    {
        @Override
        public void onItemClick(RcmViewHolder holder, View view, int position)
        {
            BfNickInfoVO nickItem = (BfNickInfoVO)nickNameFactory.getItem(position);
            TextPosInfo posInfo = nickNameFactory.getNickText();	
            replaceWithNick(nickItem, posInfo);
            Logger.d(KeyValue2.decodeXor("") + position);
        }
    };
    
	/**
	 * The range from startPos to endPos is stored in the factory only when the response arrives,
	 * so a later item click replaces exactly that span.
	 */
	private void searchNickName(final String nickText, final int startPos, final int endPos)
	{
		retrofitMap.addParam(KeyValue2.decodeXor(""), nickText);
		retrofitMap.addParam(KeyValue2.decodeXor(""), 1);
		retrofitMap.addParam(KeyValue2.decodeXor(""), 100);
		
		RetrofitUtils.searchNickName(getContext(), retrofitMap, new BfnRetrofitCallbackListener<BfNickListVO>() {
			@Override
			public void onResponse(Call<BfNickListVO> call, Response<BfNickListVO> response) {
				List<BfNickInfoVO> nickList=null;
				// A response without a body leaves nickList null, which the factory receives and
				// which makes the palette show instead of the suggestions.
				if (response.body() != null) 
				{
					BfNickListVO bfNickinfoVO = response.body();
					nickList = bfNickinfoVO.getNicknameList();
				}
				nickNameFactory.setNickText(nickText , startPos, endPos);
				nickNameFactory.setItems(nickList);
				nickNameFactory.notifyDataSetChanged();
				
				// Suggestions take the slot only when at least one nickname came back; an empty or
				// missing list shows the color palette again.
				if(nickList == null || nickList.size()<= 0) 
				{
		            textColorRecycler.setVisibility(View.VISIBLE);
		            nickNameRecycler.setVisibility(View.GONE);
				}
				else
				{
					nickNameRecycler.setVisibility(View.VISIBLE);
		            textColorRecycler.setVisibility(View.GONE);
				}
				
			}

			// On failure neither list's visibility changes.
			@Override
			public void onfail(Call<BfNickListVO> call, Throwable t) {
			}
		});
	}    
    
	private List<String> loadColorList()
	{
		List<String> pcArray = new ArrayList<>();
		String [] codelist = getResources().getStringArray(R.array.editor_color_list);
		
		for(int indx=0; indx < codelist.length; ++indx)
			pcArray.add(codelist[indx]);
		return pcArray;
	}

	/**
	 * A PLACE tag with empty text is not saved and the editor stays open; text tags may be saved
	 * empty.
	 */
	public void saveAndFinish()
	{
		if(tagData.getTagType().equals(TagType.PLACE) && editInputText.getText().toString().equals(""))
			return;
		else
		{
			inputMethodManager.hideSoftInputFromWindow(editInputText.getWindowToken(), 0); 
			Intent intent = new Intent();

			tagData.setText(editInputText.getText().toString());
			// Masking with 0x00ffffff drops the alpha byte, so only the red, green and blue parts
			// of the current text color are formatted.
			tagData.setTextColor(String.format(KeyValue2.decodeXor(""), editInputText.getCurrentTextColor() & 0x00ffffff));
			if(tagData.getTagType().equals(TagType.PLACE))
			{
				// The cast relies on the PLACE setup and the background toggle always setting a
				// plain color on this layout; the result picks one of two stored background values
				// depending on whether it equals the white resource.
				String colorcode = String.format(KeyValue2.decodeXor(""), ((ColorDrawable)textEditLayout.getBackground()).getColor() & 0x00ffffff);
				if(Color.parseColor(colorcode) == (getResources().getColor(com.melrorix.dfs.ec.common.R.color.white)))
					tagData.setBgColor(KeyValue2.decodeXor(""));
				else
					tagData.setBgColor(KeyValue2.decodeXor(""));
			}
			intent.putExtra(KeyValue2.decodeXor(""), tagData);
			setResult(Activity.RESULT_OK, intent);
			finishFragment();

		}

	}
    /**
     * Scans back from the cursor to the previous space or newline, or to the text start when there
     * is none, and treats that word as a mention if it begins with '@'.
     */
    private boolean checkMentionAtCursor(final EditText editText)
    {
        final Editable text = editText.getText();
        final int cursorPos = editText.getSelectionStart();
        
        if (cursorPos <= 0)
            return false;

        // Find the start of the word under the cursor
        int start = 0;
        for (int i = cursorPos - 1; i >= 0; i--)
        {
            char c = text.charAt(i);
            if (c == ' ' || c == '\n')
            {
                start = i + 1;
                break;
            }
        }

        // Happens when the character just before the cursor is a space or newline, so start equals
        // the cursor position and no word is under it.
        if (start >= cursorPos)
            return false;

        // A mention starts with '@' and needs at least one more character
        char firstChar = text.charAt(start);
        if (firstChar == '@')
        {
            if (cursorPos - start > 1)
            {
            	String nickname = text.subSequence(start + 1, cursorPos).toString();
            	Logger.d(KeyValue2.decodeXor("") + nickname + KeyValue2.decodeXor("") + nickname.length());
            	// A search needs at least two characters after '@': for "hi @ab" with the cursor
            	// at 6, start is 3, nickname is "ab" and the search covers 4 to 6, while "@a" only
            	// restores the palette.
            	if(nickname.length() > 1)
            	{
            		searchNickName(nickname, (start+1), cursorPos);
            		return true;
            	}
            	else
            	{
            		textColorRecycler.setVisibility(View.VISIBLE);
                    nickNameRecycler.setVisibility(View.GONE);
            	}
            }
        }
        return false;
    }

    private void replaceWithNick(final BfNickInfoVO nick, final TextPosInfo postion)
    {
        // Replace the typed mention with the selected nickname and record it
        editInputText.getText().replace(postion.getPosStart(), postion.getPosEnd(), nick.getNickName());
        tagData.addNickInfo(KeyValue2.decodeXor("") + nick.getNickName(), BfUserInfoVO.create(nick.getNickName()));
    }

	@Override
	public void onLayoutDestroy() {}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btn_close)
		{
			inputMethodManager.hideSoftInputFromWindow(editInputText.getWindowToken(), 0);
			// Closing returns no data; tagData edits made so far are not written back.
			setResult(Activity.RESULT_CANCELED);
			finishFragment();
		} 
		else if(v.getId() == R.id.btn_save)
		{
			saveAndFinish();
		}
		else if(v.getId() == R.id.btn_bg_color)
		{
			// Flips between the dark and light schemes and keeps the factory's black flag matching
			// the background that saveAndFinish later reads back.
			if(textColorFactory.isBlack())
			{
				textEditLayout.setBackgroundColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.bk_te_white));
				bgColorButton.setImageResource(com.zenridor.melrorixCnMobile.R.drawable.tag_btn_back_w);
				closeButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);
				saveButton.setTextColor(getResources().getColor(com.melrorix.dfs.ec.common.R.color.black));
				textColorFactory.setBlack(false);
			}
			else
			{
					textEditLayout.setBackgroundColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.bk_te_black));
					bgColorButton.setImageResource(com.zenridor.melrorixCnMobile.R.drawable.tag_btn_back_b);
					closeButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_close_w);
					saveButton.setTextColor(getResources().getColor(com.melrorix.dfs.ec.common.R.color.white));
					textColorFactory.setBlack(true);
			}
		}
	}
    public static final String defaultKey = KeyValue2.decodeXor("");
}
