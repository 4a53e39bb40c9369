/*
 * Describes one image in an editable list: remote URL, local file path, an in-memory bitmap, tag
 * list, layout width, and main-image and empty-item flags. The bitmap is transient, so Java
 * serialization drops it. The two file-writing methods copy a bitmap into a new temp file and
 * point localPath at it, so the image can later be rebuilt from the path.
 */
package zenridor.beauty.vo;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmBitmap;

/**
 * 이미지 data vo
 */
public class PhotoDataVO implements Serializable {
    private String imgUrl;
    private String localPath;
    private transient Bitmap imgBitmap;
    private List<TagDataVO> dataTagList;
    private int layoutWidth;
    /**
     * Besides setEmptyItem, the one-argument constructor is the only place that marks an item as
     * empty.
     */
    private boolean isEmptyItem = false;

    private boolean mainImage;

    public PhotoDataVO() {

    }

    public PhotoDataVO(boolean emptyItem) {
        isEmptyItem = emptyItem;
    }

    public List<TagDataVO> getDataTagList() {
        return dataTagList;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isEmptyItem() {
        return isEmptyItem;
    }

    public boolean isMainImage() {
        return mainImage;
    }

    public void setDataTagList(List<TagDataVO> dataTagList) {
        this.dataTagList = dataTagList;
    }

    public void setEmptyItem(boolean emptyItem) {
        isEmptyItem = emptyItem;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public void setImgUrl(final String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMainImage(boolean mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * 로컬 이미지를 임시 파일로 다시 저장하고 그 경로로 변경해 준다
     * 사용한 비트맵은 recycle 처리.
     */
    public void setOrgImagePath(final String localPath){
        // The parameter shadows the field, so the image is read from the given path, not from the
        // current localPath.
        Bitmap bitmap = CmBitmap.loadBitmap(localPath);
        // If loading fails, localPath is left unchanged and no temp file is made.
        if(bitmap == null){
            return;
        }
        File orFile = BfcFile.makeTempFile();
        BfcFile.write(bitmap, orFile);

        this.localPath = orFile.getAbsolutePath();
        // Recycled after writing because only this local variable refers to it; imgBitmap is not
        // touched.
        bitmap.recycle();
    }

    /**
     * 태그 입력
     */
    public void setTagDataList(List<BfTagInfoVO> apiTags) {
        // A new list is made on every call, so null or empty input leaves dataTagList empty rather
        // than null, and earlier tags are discarded.
        this.dataTagList = new ArrayList<>();

        if(apiTags != null && apiTags.size() > 0){
            for(BfTagInfoVO vo : apiTags){
                TagDataVO dataVO = TagDataVO.create(vo);
                this.dataTagList.add(dataVO);
            }
        }
    }

    @Override
    public String toString() {
        // Serializes the object's fields, the bitmap aside, with Gson to build the string.
        return new Gson().toJson(this);
    }

    public void writeBitmapToLocalPath(){
        if(imgBitmap == null){
            return;
        }

        // Unlike setOrgImagePath, this does not recycle the bitmap, since imgBitmap still refers
        // to it.
        File orFile = BfcFile.makeTempFile();
        BfcFile.write(imgBitmap, orFile);

        this.localPath = orFile.getAbsolutePath();
    }
}
