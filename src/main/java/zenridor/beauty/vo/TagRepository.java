/*
 * Process-wide store for a story being registered: its story type, a background bitmap and the
 * list of tags, reached through the lazily created getInstance singleton.
 */
package zenridor.beauty.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.type.StoryType;

/*
    [전시 등록] 저장정보(배경,background, 태그들)
 */
public class TagRepository
{

    private StoryType storyType = StoryType.NONE;
    private Bitmap bmpBack = null;
    private List<TagDataVO> tagList = new ArrayList<>();

    public static TagRepository s_instance;

    public static TagRepository getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new TagRepository();
        }

        return s_instance;
    }

    public static void clearAll()
    {
    	TagRepository.getInstance().clear();
    }

    /**
     * Starts a new story: recycles and drops the held bitmap and empties the tag list, so a bitmap
     * given to setBackBitmap must not be used after init or clear.
     */
    public void init(StoryType storyType)
    {
        this.storyType = storyType;
        if (bmpBack != null)
        {
            bmpBack.recycle();
            bmpBack = null;
        }

        tagList.clear();
    }

    /**
     * Same as init, but resets the story type to NONE.
     */
    public void clear()
    {
        this.storyType = StoryType.NONE;
        if (bmpBack != null)
        {
            bmpBack.recycle();
            bmpBack = null;
        }

        tagList.clear();
    }

    private TagRepository()
    {
    }

    public StoryType getStoryType()
    {
        return storyType;
    }

    public void setStoryType(StoryType storyType)
    {
        this.storyType = storyType;
    }

    public Bitmap getBackBitmap()
    {
        return bmpBack;
    }

    /**
     * Replacing the bitmap does not recycle the previous one.
     */
    public void setBackBitmap(Bitmap bmpBack)
    {
        this.bmpBack = bmpBack;
    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public List<TagDataVO> getTagList()
    {
        return tagList;
    }

    public void setTagList(List<TagDataVO> tagList)
    {
        this.tagList = tagList;
    }

    public void addTagItem(TagDataVO tagItem)
    {
        if (tagList == null)
        {
            tagList = new ArrayList<>();
        }

        tagList.add(tagItem);
    }
}
