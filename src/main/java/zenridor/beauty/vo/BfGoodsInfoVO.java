/*
 * Holds one suggested product and turns it into a TagMappingVO for tag editing through
 * makeMappingVO, which prefers the local image over the server path. Like the image entries, it
 * keeps a local image file. moveImageFileToBfDir or renameImageFile rewrite localPath when a .tpf
 * file becomes .jpg. Both PagerItem callbacks have empty bodies.
 */
package zenridor.beauty.vo;

import android.view.View;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;

import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.OnBfcClickListener;

/**
 * 상품 정보 VO
 */
public class BfGoodsInfoVO extends BfApiBaseVO implements PagerItem {

    private String prdId;			// 상품코드
    private String prdName;			// 상품명
    private String brandName;		// 브랜드명
    private String prdTitle;		// 상품타이틀명
    private String filePath;		//상품이미지경로
    private String prdUrlPath;      // 상품이미지URL
    private String prdPrice;        // 가격(화면현재)
    private String disCountPrice;

    /**
     * Rewritten to the new absolute path by moveImageFileToBfDir and renameImageFile on success.
     */
    private String localPath; // file path in local device

    private int displayOrder;		// 순서

    /**
     * 상품제안 TagMappingVO 생성
     */
    public TagMappingVO makeMappingVO(){
        // The edit and searched flags are set only when prdId is non-empty by CmStr.isEmpty;
        // otherwise they stay at TagMappingVO's defaults. The image is localPath when it is
        // non-empty, else filePath; for example, localPath "/sd/a.jpg" wins over any server
        // filePath. prdUrlPath and displayOrder are not carried over.
        TagMappingVO tag = new TagMappingVO();
        tag.setCode( getPrdId() );
        if( !CmStr.isEmpty(getPrdId()) ) {
            tag.setEditMode(true);
            tag.setSearched(true);
        }

        tag.setTitle( getPrdTitle() );

        if( CmStr.isEmpty(getLocalPath())  ){
            tag.setImgPath(getFilePath());
        }else{
            tag.setImgPath(getLocalPath());
        }

        tag.setSalePrice( getPrdPrice() );
        tag.setDisCountPrice( getDisCountPrice() );
        tag.setProductName( getPrdName() );
        tag.setBrandName( getBrandName() );

        return tag;
    }
    //~ gettter/setter

    public String getPrdId() {
        return prdId;
    }
    public void setPrdId( String prdId ) {
        this.prdId = prdId;
    }
    public String getPrdName() {
        return prdName;
    }
    public void setPrdName( String prdName ) {
        this.prdName = prdName;
    }
    public String getBrandName() {
        return brandName;
    }
    public void setBrandName( String brandName ) {
        this.brandName = brandName;
    }
    public String getPrdTitle() {
        return prdTitle;
    }
    public void setPrdTitle( String prdTitle ) {
        this.prdTitle = prdTitle;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath( String filePath ) {
        this.filePath = filePath;
    }
    public String getPrdUrlPath() {
        return prdUrlPath;
    }
    public void setPrdUrlPath( String prdUrlPath ) {
        this.prdUrlPath = prdUrlPath;
    }
    public String getPrdPrice() {
        return prdPrice;
    }
    public void setPrdPrice( String prdPrice ) {
        this.prdPrice = prdPrice;
    }
    public int getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder( int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    //~ methods

    /**
     * .tpf -> .jpg 확장자변환과 함께 상품 이미지파일 디렉토리로 이동
     */
    public boolean moveImageFileToBfDir( File destDir ){

        // Only an existing .tpf file is moved, to destDir/<title>.jpg. Any other existing file
        // returns true with localPath unchanged. A null path or missing file returns false.
        Logger.d(">>> moveImageFileToBfDir(Goods) = source file: " + localPath);
        if( localPath == null ) {
            return false;
        }

        final String JPG_EXT = ".jpg";
        String jpgFile = localPath;

        File srcFile = new File(jpgFile);
        String ext = BfcFile.extractFileExt(jpgFile);
        if( !srcFile.exists() ) {
            CmLog.i(">>> moveImageFileToBfDir(Goods) = file not found: " + localPath);
            return false;
        }

        if( ".tpf".equals(ext) ){
            String title = BfcFile.extractFileTitle( jpgFile );
            File destFile = new File( destDir, title + JPG_EXT );
            // An old file of the same name is removed so the move can replace it.
            if( destFile.exists() ){
                destFile.delete();
            }

            // 이동처리할것
            if( !srcFile.renameTo( destFile ) ){
                CmLog.i(">>> moveImageFileToBfDir(Goods) = move failed: " + localPath);
                return false;
            }
            localPath = destFile.getAbsolutePath();
        }

        CmLog.i(">>> moveImageFileToBfDir(Goods) = to file: " + localPath);
        return true;
    }

    public boolean renameImageFile(){

        // Renames .tpf to .jpg in the same directory. For example, /a/b.tpf becomes /a/b.jpg.
        CmLog.i(">>> renameImageFileToBfDir(Goods) = source file: " + localPath);
        if( localPath == null ) {
            return false;
        }

        final String JPG_EXT = ".jpg";
        String jpgFile = localPath;

        File srcFile = new File(jpgFile);
        String ext = BfcFile.extractFileExt(jpgFile);
        if( !srcFile.exists() ) {

            // check exist changed file
            String newLocalPath = localPath.replace(".tpf", JPG_EXT);
            File destFile = new File(newLocalPath);
            if( destFile.exists() ){
                localPath = destFile.getAbsolutePath();
                CmLog.i(">>> renameImageFileToBfDir(Goods) = exist file: " + localPath);
                return true;
            }

            CmLog.i(">>> renameImageFileToBfDir(Goods) = file not found: " + localPath);
            return false;
        }

        // An existing non-.tpf file is accepted as it is and true is returned.
        if( ".tpf".equals(ext) ){
            String newLocalPath = localPath.replace(".tpf", JPG_EXT);
            File destFile = new File(newLocalPath);
            if( destFile.exists() ){
                destFile.delete();
            }

            // 이동처리할것
            if( !srcFile.renameTo( destFile ) ){
                CmLog.i(">>> renameImageFileToBfDir(Goods) = rename failed: " + localPath);
                return false;
            }
            localPath = destFile.getAbsolutePath();
        }

        CmLog.i(">>> renameImageFileToBfDir(Goods) = to file: " + localPath);
        return true;
    }

    //~ implements PagerItem

    @Override
    public void onInitView(View view, OnBfcClickListener listener) {

    }

    /**
     * Like onInitView above, this callback is empty, so this item binds no data to its pager view.
     */
    @Override
    public void onDataBind(View view) {

    }
}
