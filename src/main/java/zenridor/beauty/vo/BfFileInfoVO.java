/*
 * Holds one image or video entry of a posting: server paths, local device paths, tag list and
 * display flags. It also serves as a pager item that hands itself to a PhotoTagLayout. The file
 * methods each work on localPath or localThumbPath. They check that the file exists, then copy,
 * move or rename it. On success they repoint the field to the new absolute path, so callers must
 * read the path fields after these calls, not before. getAllText joins the title and tag text into
 * one searchable string.
 */
package zenridor.beauty.vo;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.ucmview.OnBfcClickListener;
import zenridor.beauty.widget.PhotoTagLayout;

/**
 * 이미지 정보 VO
 */
public class BfFileInfoVO extends BfApiBaseVO implements PagerItem {

    /**
     * onInitView compares this with "1" to pick the highlighted main-image button style; any other
     * value, including null, counts as not main.
     */
    private String mainImgFlag;	// 주요이미지여부("1")
    private String filePath;	// 이미지경로
    private String relRviewId;	// 연관포스팅아이디
    private String rViewTitle;	// 연관포스팅제목
    private String rviewUrl;	// 포스팅 url
    private String rviewDisplayFlag; // 포스팅 노출여부(y/n)
    private int displayOrder;		// 순서

    private String thumbnailPath;
    private String fileTitle;
    /**
     * Stays null until addTagInfo or setObjs is called; getAllText treats null and empty the same.
     */
    private List<BfTagInfoVO> objs;

    private String vodPlayTime;

    /**
     * Rewritten to the new absolute path by copyVideoFileToBfDir, moveImageFileToBfDir and
     * renameImageFile when they succeed.
     */
    private String localPath; // file path in local device
    /**
     * Rewritten by moveThumbFileToBfDir and renameThumbFile when they succeed.
     */
    private String localThumbPath; // thumbnail path in local device

    /**
     * When true, onInitView hides the main-image button whatever mainImgFlag holds.
     */
    private boolean isStoryWebzine = false;
    /**
     * Starts true; in this class it is only read and written through its getter and setter.
     */
    private boolean isExistData = true;

    private int layoutWidth; // 이미지(폭) 확대(1:원래크기), 축소(0:화면맞춤)

    /**
     * Creates the list on first use so a fresh object can take tags. A list passed in through
     * setObjs is appended to directly, not copied.
     */
    public void addTagInfo(BfTagInfoVO objInfo){
        if( objs == null ){
            objs = new ArrayList<BfTagInfoVO>();
        }
        objs.add(objInfo);
    }

    //~ gettter/setter
    public String getMainImgFlag() {
        return mainImgFlag;
    }
    public void setMainImgFlag( String mainImgFlag ) {
        this.mainImgFlag = mainImgFlag;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath( String filePath ) {
        this.filePath = filePath;
    }
    public String getRelRviewId() {
        return relRviewId;
    }
    public void setRelRviewId( String relRviewId ) {
        this.relRviewId = relRviewId;
    }
    public String getrViewTitle() {
        return rViewTitle;
    }
    public void setrViewTitle( String rViewTitle ) {
        this.rViewTitle = rViewTitle;
    }
    public String getRviewUrl() {
        return rviewUrl;
    }
    public void setRviewUrl( String rviewUrl ) {
        this.rviewUrl = rviewUrl;
    }
    public String getRviewDisplayFlag() {
        return rviewDisplayFlag;
    }
    public void setRviewDisplayFlag( String rviewDisplayFlag ) {
        this.rviewDisplayFlag = rviewDisplayFlag;
    }
    public int getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder( int displayOrder ) {
        this.displayOrder = displayOrder;
    }
    public String getThumbnailPath() {
        return thumbnailPath;
    }
    public void setThumbnailPath( String thumbnailPath ) {
        this.thumbnailPath = thumbnailPath;
    }
    public String getFileTitle() {
        return fileTitle;
    }
    public void setFileTitle( String fileTitle ) {
        this.fileTitle = fileTitle;
    }
    public List<BfTagInfoVO> getObjs() {
        return objs;
    }
    public void setObjs( List<BfTagInfoVO> objs ) {
        this.objs = objs;
    }
    public String getVodPlayTime() {
        return vodPlayTime;
    }
    public void setVodPlayTime( String vodPlayTime ) {
        this.vodPlayTime = vodPlayTime;
    }
    public String getLocalPath() {
        return localPath;
    }
    public void setLocalPath( String localPath ) {
        this.localPath = localPath;
    }
    public String getLocalThumbPath() {
        return localThumbPath;
    }
    public void setLocalThumbPath( String localThumbPath ) {
        this.localThumbPath = localThumbPath;
    }
    public boolean isStoryWebzine() {
        return isStoryWebzine;
    }
    public void setStoryWebzine( boolean isStoryWebzine ) {
        this.isStoryWebzine = isStoryWebzine;
    }
    public boolean getExistData() {
        return isExistData;
    }
    public void setExistData(boolean existData){
        isExistData = existData;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    // MARK: Custom methods

    public void dumpFileInfo(){
        Logger.d(">>>> dumpFileInfo::filePath  = " + filePath);
        Logger.d(">>>> dumpFileInfo::localPath = " + localPath);
    }

    /**
     * get all text include tag info
     */
    public String getAllText(){

        // Parts are joined with no separator, and null parts are skipped. For example, title "A"
        // plus one tag with id "1" and name "Lip" gives "A1Lip". With nothing set, the result is
        // "".
        String result = "";

        if( fileTitle != null ){
            result += fileTitle;
        }

        if( objs != null && objs.size() > 0){
            for( BfTagInfoVO info : objs ){
                if( info.getObjId() != null ){
                    result += info.getObjId();
                }

                if( info.getObjName() != null ){
                    result += info.getObjName();
                }
            }
        }

        return result;
    }

    /**
     * Returns false when localPath is null or the file does not exist. A file whose path already
     * contains the video directory path stays where it is. Any other file is copied into destDir
     * as <title>.mp4, and localPath is repointed to the copy. The source file is not deleted. False
     * is also returned when the copy is missing or incomplete, and localPath is then left as it is.
     */
    public boolean copyVideoFileToBfDir( File destDir ){
        Logger.d(">>> copyVideoFileToBfDir() = source file: " + localPath);
        if( localPath == null ) {
            return false;
        }

        File srcFile = new File(localPath);
        // orgExt plays no part in the result; the copy is always named with .mp4 whatever the
        // source extension.
        String orgExt = BfcFile.extractFileExt(localPath);
        if( !srcFile.exists() ) {
            CmLog.i(">>> copyVideoFileToBfDir() = file not found: " + localPath);
            return false;
        }

        // The test is a plain substring check of localPath against the absolute video directory
        // path.
        String videoDir = BfcFile.getInstance().getVideoDir().getAbsolutePath();

        if( !localPath.contains(videoDir) ) {
            String title = BfcFile.extractFileTitle( localPath );
            // The destination takes its name from BfcFile.extractFileTitle of the source plus
            // .mp4, placed in destDir.
            File destFile = new File( destDir, title + ".mp4" );
            // Removing any earlier file first means the exists and length checks below judge this
            // copy alone. A leftover file of the same size could otherwise pass as a good copy.
            if( destFile.exists() ){
                destFile.delete();
            }

            // wSize is only logged; success is judged by comparing file lengths.
            long wSize = BfcFile.copy( srcFile.getAbsolutePath(), destFile.getAbsolutePath() );
            // localPath moves to the copy only when the copy holds the whole source file.
            if( !destFile.exists() || destFile.length() != srcFile.length() ){
                CmLog.i(">>> copyVideoFileToBfDir() = copy failed(" + wSize + "): " + localPath);
                return false;
            }
            localPath = destFile.getAbsolutePath();
            CmLog.i(">>> copyVideoFileToBfDir() = copy to file(" + wSize + "): " + localPath);
        }else{
            CmLog.i(">>> copyVideoFileToBfDir() = keep file(): " + localPath);
        }

        return true;
    }

    /**
     * .tpf -> .jpg 확장자변환과 함께 지정 디렉토리로 이동
     */
    public boolean moveImageFileToBfDir( File destDir ){
        Logger.d(">>> moveImageFileToBfDir(File) = source file: " + localPath);
        // Only .tpf files are moved. Any other existing file returns true with localPath
        // unchanged, and destDir is then unused.
        if( localPath == null ) {
            return false;
        }

        final String JPG_EXT = ".jpg";
        String jpgFile = localPath;

        File srcFile = new File(jpgFile);
        String ext = BfcFile.extractFileExt(jpgFile);
        if( !srcFile.exists() ) {
            CmLog.i(">>> moveImageFileToBfDir(File) = file not found: " + localPath);
            return false;
        }

        // The comparison includes the dot, so this branch runs only when extractFileExt returns
        // ".tpf" with it. For example, /tmp/a.tpf moves to destDir/a.jpg.
        if( ".tpf".equals(ext) ){
            String title = BfcFile.extractFileTitle( jpgFile );
            File destFile = new File( destDir, title + JPG_EXT );
            // An existing file of the same name is deleted so the move can take its name.
            // File.renameTo may fail when the target already exists.
            if( destFile.exists() ){
                destFile.delete();
            }

            // 이동처리할것
            if( !srcFile.renameTo( destFile ) ){
                CmLog.i(">>> moveImageFileToBfDir(File) = move failed: " + localPath);
                return false;
            }
            localPath = destFile.getAbsolutePath();
        }

        CmLog.i(">>> moveImageFileToBfDir(File) = to file: " + localPath);
        return true;
    }
    /**
     * Files are picked by location, not by extension: any thumbnail whose path contains the temp
     * directory path is moved into destDir as <title>.jpg. Returns false for a null path, a
     * missing file or a failed move, and true otherwise.
     */
    public boolean moveThumbFileToBfDir( File destDir ){
        // A thumbnail outside the temp directory returns true untouched. After a move the path
        // points into destDir, so a second call leaves it in place unless destDir itself lies
        // under the temp directory.
        Logger.d(">>> moveThumbFileToBfDir() = source file: " + localThumbPath);
        if( localThumbPath == null ) {
            return false;
        }

        String jpgFile = localThumbPath;

        File srcFile = new File(jpgFile);
        if( !srcFile.exists() ) {
            CmLog.i(">>> moveThumbFileToBfDir() = file not found: " + localThumbPath);
            return false;
        }

        // only thumbnails still in the temp directory are moved
        String tmpDir = BfcFile.getInstance().getTempDir().getAbsolutePath();
        if( localThumbPath.contains(tmpDir) ) {
            String title = BfcFile.extractFileTitle( localThumbPath );
            File destFile = new File( destDir, title + ".jpg" );
            // Deleting first lets the moved thumbnail replace an earlier one with the same title.
            if( destFile.exists() ){
                destFile.delete();
            }

            // 이동처리할것
            if( !srcFile.renameTo( destFile ) ){
                CmLog.i(">>> moveThumbFileToBfDir() = move failed: " + localThumbPath);
                return false;
            }
            localThumbPath = destFile.getAbsolutePath();
        }

        CmLog.i(">>> moveThumbFileToBfDir() = to file: " + localThumbPath);
        return true;
    }

    /**
     * Renames a .tpf file to .jpg in its own directory, e.g. /a/b.tpf becomes /a/b.jpg. If the
     * source is gone but the .jpg counterpart exists, that path is adopted and true is returned,
     * so calling again after a rename still succeeds. False is returned for a null path, when
     * neither file exists, or when the rename fails.
     */
    public boolean renameImageFile(){
        CmLog.i(">>> renameImageFile() = source file: " + localPath);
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
                CmLog.i(">>> renameImageFile() = exist file: " + localPath);
                return true;
            }

            CmLog.i(">>> renameImageFile() = file not found: " + localPath);
            return false;
        }

        // An existing file that is not .tpf is accepted as it is, and true is returned with
        // localPath unchanged.
        if( ".tpf".equals(ext) ){
            String newLocalPath = localPath.replace(".tpf", JPG_EXT);
            File destFile = new File(newLocalPath);
            // Any existing .jpg of the same name is deleted so the rename can take its place.
            if( destFile.exists() ){
                destFile.delete();
            }

            // 이동처리할것
            if( !srcFile.renameTo( destFile ) ){
                CmLog.i(">>> renameImageFile() = rename failed: " + localPath);
                return false;
            }
            localPath = destFile.getAbsolutePath();
        }

        CmLog.i(">>> renameImageFile() = to file: " + localPath);
        return true;
    }

    /**
     * Same steps as renameImageFile, but on localThumbPath. An existing .tpf becomes .jpg in its
     * own directory, and a .jpg left by an earlier call is adopted. Any other existing file is
     * accepted unchanged. False is returned for a null path, when neither file exists, or when the
     * rename fails.
     */
    public boolean renameThumbFile(){
        CmLog.i(">>> renameThumbFile() = source file: " + localThumbPath);
        if( localThumbPath == null ) {
            return false;
        }

        final String JPG_EXT = ".jpg";
        String jpgFile = localThumbPath;

        File srcFile = new File(jpgFile);
        String ext = BfcFile.extractFileExt(jpgFile);
        if( !srcFile.exists() ) {

            // check exist changed file
            String newLocalPath = localThumbPath.replace(".tpf", JPG_EXT);
            File destFile = new File(newLocalPath);
            if( destFile.exists() ){
                localThumbPath = destFile.getAbsolutePath();
                CmLog.i(">>> renameThumbFile() = exist file: " + localThumbPath);
                return true;
            }

            CmLog.i(">>> renameThumbFile() = file not found: " + localThumbPath);
            return false;
        }

        if( ".tpf".equals(ext) ){
            String newLocalPath = localThumbPath.replace(".tpf", JPG_EXT);
            File destFile = new File(newLocalPath);
            if( destFile.exists() ){
                destFile.delete();
            }

            // 이동처리할것
            if( !srcFile.renameTo( destFile ) ){
                CmLog.i(">>> renameThumbFile() = rename failed: " + localThumbPath);
                return false;
            }
            localThumbPath = destFile.getAbsolutePath();
        }

        CmLog.i(">>> renameThumbFile() = to file: " + localThumbPath);
        return true;
    }

    /**
     * Delegates with no event listener.
     */
    @Override
    public void onInitView(View view, OnBfcClickListener listener) {
        onInitView(view, listener, null);
    }

    /**
     * The view must contain R.id.pts_layout. R.id.btn_list_photo_main is looked up only when
     * mainImgFlag is "1" or isStoryWebzine is true. Main images get white text and the picked
     * background. Story/webzine items hide the button in either branch.
     */
    public void onInitView(View view, OnBfcClickListener listener, OnBfEventListener eventListener) {
        PhotoTagLayout ptLayout = (PhotoTagLayout)view.findViewById(R.id.pts_layout);
        ptLayout.setOnBfEventListener(eventListener);
        ptLayout.setPhotoData(BfFileInfoVO.this);

        if( "1".equals(mainImgFlag) ){
            Button btnMain = (Button)view.findViewById(R.id.btn_list_photo_main);
            btnMain.setTextColor(Color.WHITE);
            btnMain.setBackgroundResource(R.drawable.posting_tag_pick_p);

            if( isStoryWebzine ) {
                btnMain.setVisibility(View.GONE);
            }

        }else{
            if( isStoryWebzine ) {
                Button btnMain = (Button)view.findViewById(R.id.btn_list_photo_main);
                btnMain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing; all binding happens in onInitView through setPhotoData.
     */
    @Override
    public void onDataBind(View view) {

    }
}
