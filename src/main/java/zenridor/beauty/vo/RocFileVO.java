/*
 * Holds a remote URL and a local path for one displayed image slot, and delivers a bitmap for that
 * slot to a Glide CustomTarget.
 */
package zenridor.beauty.vo;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;

/**
 *  화면에 보여주는 이미지 영역에 대한 구분.. (회색 비어있는...)
 */
public class RocFileVO {
    private String fileUrl = null;
    private String localPath = null;


    public String getFileUrl() {
        return fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * 추가 이미지.
     */
    public void setFileInfo(final PhotoDataVO dataVO){
        // Both values are copied, so a null URL or path in the source clears the matching field
        // here.
        this.fileUrl = dataVO.getImgUrl();
        this.localPath = dataVO.getLocalPath();
    }

    public void setFileInfo(final BfFileInfoVO fileInfoVO){
        this.fileUrl = fileInfoVO.getFilePath();
        this.localPath = fileInfoVO.getLocalPath();
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 기본 비트맵, 로컬 파일, URL 순서로 이미지를 로드해서
     * customTarget callback처리.
     */
    public void setPhotoTarget(Context context, Bitmap defBitmap, CustomTarget<Bitmap> customTarget) {

        // A supplied bitmap wins outright. The first two branches call onResourceReady
        // synchronously with a null transition, while the Glide branch delivers its result later.
        if(defBitmap != null){
            customTarget.onResourceReady(defBitmap, null);
            return;
        }


        if(this.localPath != null){
            Bitmap localImg = CmBitmap.loadBitmap(this.localPath);
            // A failed local decode falls through to the URL load instead of stopping here.
            if(localImg != null){
                customTarget.onResourceReady(localImg, null);
                return;
            }
        }

        // On failure, Glide hands the target the tag_img_none drawable through onLoadFailed
        // instead of a bitmap.
        Glide.with(context)
                .asBitmap()
                .load(fileUrl)
                .error(R.drawable.tag_img_none)
                .into(customTarget);
    }
}
