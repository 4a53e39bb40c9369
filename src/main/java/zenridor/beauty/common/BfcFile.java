package zenridor.beauty.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.Random;

import zenridor.beauty.vo.BfStoryDataVO;

/**
 * Static helpers for the story files, kept in per-type private app directories. Instance getters
 * need the Context passed to getInstance(Context), so call that before any static helper that uses
 * getInstance().
 */
public class BfcFile {
    public static final String TAG = "BfcFile";
    /** 임시 파일 확장자 */
    public static final String EXT_TEMP_FILE = ".tpf";
    /** 저장 시 이미지 확장자 */
    public static final String EXT_SAVE_IMAGE = ".jpg";
    /** 저장 시 비디오 확장자 */
    public static final String EXT_SAVE_VIDEO = ".mp4";

    /** File exception */
    public static final int ERR_FILE_EXCEPTION = -1;
    /** File not found exception */
    public static final int ERR_FILE_NOT_FOUND = -2;
    /** Zip open exception */
    public static final int ERR_FILE_ZIP_OPEN  = -3;

    /** 디렉토리-리스트 */
    public static final String DIR_LIST     = "bflist";
    /** 디렉토리-포토 */
    public static final String DIR_PHOTO    = "bfphoto";
    /** 디렉토리-임시 */
    public static final String DIR_TEMP     = "bftemp";
    /** 디렉토리-비디오 */
    public static final String DIR_VIDEO    = "bfvideo";
    /** 디렉토리-웹진 */
    public static final String DIR_WEBZINE  = "bfwebzine";

    /** 파일명-스토리-json */
    public static final String FILE_STORY_JSON = "story.json";
    public static final String FILE_VEDITOR_MP4 = "veditor.mp4";
    /** 에러시 마지막 에러 메시지 */
    public static String s_sLastErrString = "";

    /** 캐릭터 */
    private static final char[] s_charaters =
        {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
         'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /** 일련번호 */
    private static long mSeqId  = 0;
    /** 객체 */
    private static BfcFile mInstance = null;
    private Context mContext;

    /**
     * 생성자
     * @param cxt
     */
    public BfcFile(Context cxt) {
        mContext = cxt;
    }

    /**
     * 파일 카피
     * @param sourceLocation
     * @param targetLocation
     */
    public static long copy(String sourceLocation, String targetLocation) {
        // Returns the source size on success. Returns -2 (ERR_FILE_NOT_FOUND) when the source or
        // the target can't be opened, and -1 (ERR_FILE_EXCEPTION) on any other failure. In both
        // failure cases s_sLastErrString holds the message.
        File srcFile = new File(sourceLocation);
        FileInputStream inStream = null;
        FileChannel inFc = null;
        FileOutputStream outStream = null;
        FileChannel outFc = null;
        long filesize = -1L;
        try {
            inStream = new FileInputStream(srcFile);
            inFc = inStream.getChannel();
            outStream = new FileOutputStream(targetLocation);
            outFc = outStream.getChannel();
            filesize = inFc.size();
            inFc.transferTo(0, filesize, outFc);
        } catch (FileNotFoundException ex) {
            filesize = -2L;
            s_sLastErrString = ex.getLocalizedMessage();
            Logger.d("File", "Exception");
        } catch (Exception ex) {
            filesize = -1L;
            s_sLastErrString = ex.getLocalizedMessage();
            Logger.d("File", "Exception");
        } finally {
            // Channels close before their streams, and each close error is swallowed so the
            // remaining handles still get closed.
            if (outFc != null) {
                try { outFc.close(); } catch (IOException ex) {}
            }
            if (inFc != null) {
                try { inFc.close(); } catch (IOException ex) {}
            }
            if (outStream != null) {
                try { outStream.close(); } catch (IOException ex) {}
            }
            if (inStream != null) {
                try { inStream.close(); } catch (IOException ex) {}
            }
        }

        return filesize;
    }

    /**
     * 파일 쓰기
     * @param obj
     * @param file
     * @return
     */
    public static boolean write(Object obj, File file) {
        // A null file means no target exists, for example an unknown content type from
        // write(BfStoryDataVO).
        if (file == null) {
            return false;
        }
        boolean res = false;
        String json = CmJSON.toStr(obj);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(os,"UTF-8");
            osw.write(json);
            // Closing the writer flushes its buffered encoded text. res becomes true only once
            // that succeeds. The second close of os in finally is harmless.
            osw.close();
            res = true;
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch(Exception e) {
            }
        }

        return res;
    }

    /**
     * 파일 쓰기 - 비트맵 이미지
     * @param bitmap
     * @param path
     * @return
     */
    public static boolean write(Bitmap bitmap, String path) {
        return write(bitmap, new File(path));
    }
    /**
     * 파일 쓰기 - 비트맵 이미지
     * @param bitmap
     * @param file
     * @return
     */
    public static boolean write(Bitmap bitmap, File file) {
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut); // 100 = 최고 품질
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch(Exception e) {
            }
        }

    }

    /**
     * 스토리 JSON 객체 읽기
     * @param dirType 디렉토리 타잎
     * @return
     */
    public static File read(String dirType) {
        // Maps S1 to photo, S2 to video, S3 to webzine and S4 to list. Returns null for any other
        // type or when story.json is absent.
        if ("S1".equals(dirType)) { // 사진
            File json = BfcFile.getInstance().getPhotoFile(BfcFile.FILE_STORY_JSON);
            if (json.exists()) {
                return json;
            }
        }else if ("S2".equals(dirType)) { // 비디오
            File json = BfcFile.getInstance().getVideoFile(BfcFile.FILE_STORY_JSON);
            if (json.exists()) {
                return json;
            }
        } else if ("S3".equals(dirType)) { // 웹진
            File json = BfcFile.getInstance().getWebzineFile(BfcFile.FILE_STORY_JSON);
            if (json.exists()) {
                return json;
            }
        } else if ("S4".equals(dirType)) { // 리스트
            File json = BfcFile.getInstance().getListFile(BfcFile.FILE_STORY_JSON);
            if (json.exists()) {
                return json;
            }
        }

        return null;
    }

    /**
     * 스토리 JSON 객체 읽기
     * @param dirType 디렉토리 타잎
     * @return
     */
    public static BfStoryDataVO readStoryJson(String dirType){
        File json = BfcFile.read(dirType);
        // A missing or unknown-type story gives null rather than an empty object.
        if(json == null) return null;

        return (BfStoryDataVO)CmJSON.read(json, BfStoryDataVO.class);
    }

    /**
     * 파일 쓰기
     * @param vo 스토리 데이터 (콘텐츠 세부 타잎으로 파일 선택)
     * @return
     */
    public static boolean write(BfStoryDataVO vo) {
        File file = null;
        // Uses the same type-to-directory mapping as read(). Any other type leaves file null, and
        // then false is returned.
        if ("S1".equals(vo.getContentDtlType())) { // 사진
            file = BfcFile.getInstance().getPhotoFile(BfcFile.FILE_STORY_JSON);
        } else if ("S2".equals(vo.getContentDtlType())) { // 비디오
            file = BfcFile.getInstance().getVideoFile(BfcFile.FILE_STORY_JSON);
        } else if ("S3".equals(vo.getContentDtlType())) { // 웹진
            file = BfcFile.getInstance().getWebzineFile(BfcFile.FILE_STORY_JSON);
        } else if ("S4".equals(vo.getContentDtlType())) { // 리스트
            file = BfcFile.getInstance().getListFile(BfcFile.FILE_STORY_JSON);
        }

        return write(vo, file);
    }
    /**
     * 파일 확장자 추출(.포함)
     * @param path
     * @return   ex) a/b/c.3dii       -> .3dii
     *              a/b/c             -> ""
     *              aa.심플코드.3dii  -> .3dii
     */
    public static String extractFileExt(String path) {
        return extractFileExt(path, true);
    }
    /**
     * 파일 확장자 추출
     * @param path
     * @param withDot 확장자 포함 여부
     * @return   ex) a/b/c.3dii       -> .3dii 또는 3dii
     *              a/b/c             -> ""
     *              aa.심플코드.3dii  -> .3dii 또는 3dii
     */
    public static String extractFileExt(String path, boolean withDot) {
        // Only the file name is searched, so a dot in a directory does not count: "a/b.c/d" gives
        // "". A leading-dot name such as ".cfg" is taken whole as the extension.
        String sFn = extractFileName(path);
        // 확장자 있는지 먼저 체크
        int pos = sFn.lastIndexOf(".");
        if (pos < 0) { // 확장자가 없는 경우
            return "";
        }
        String res = "";
        if (withDot) {
            res = sFn.substring(pos, sFn.length());
        } else {
            res = sFn.substring(pos + 1, sFn.length());
        }

        return res;
    }

    /**
     * 파일명 추출
     * @param path
     * @return   ex) a/b/c.3dii       -> c.3dii
     *              a/b/c             -> c
     *              aa.심플코드.3dii  -> aa.심플코드.3dii
     */
    public static String extractFileName(String path) {
        // Only '/' separates directories. A trailing slash, as in "a/b/", gives "".
        if (path == null || path.isEmpty()) {
            return "";
        }

        // 리소스명 추출
        int pos = path.lastIndexOf("/");
        if (pos < 0) {
            return path;
        }

        return path.substring(pos + 1, path.length());
    }

    /**
     * 파일명 타이틀 추출
     * @param path
     * @return   ex) a/b/c.3dii       -> c
     *              a/b/c             -> c
     *              aa.심플코드.3dii  -> aa.심플코드
     */
    public static String extractFileTitle(String path) {
        // 파일명 추출
        String sFn = extractFileName(path);

        // 확장자 있는지 먼저 체크
        int pos = sFn.lastIndexOf(".");
        if (pos < 0) { // 확장자가 없는 경우
            return sFn;
        }

        // Only the last extension is cut: "c.tar.gz" gives "c.tar", and ".cfg" gives "".
        return sFn.substring(0, pos);
    }
    /**
     * 디렉토리의 파일 모두 삭제
     * @param dir
     */
    public static void deleteAllFiles(File dir) {
        // listFiles() is null when dir is not a directory or can't be read. Deletion is not
        // recursive, so non-empty subdirectories remain, and failed deletes are ignored.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for(File file : files) {
            file.delete();
        }
    }
    /**
     * 임시 파일 생성
     * @return
     */
    public static File makeTempFile() {
        // Builds a name such as "tk3x9a_7.tpf". Only the File object is made; nothing is created
        // on disk.
        StringBuffer sb = new StringBuffer();
        sb.append("t");                                                      // 임시파일접두어 - 한글자만 사용
        sb.append(BfcFile.getRandomString(5));                               // 임의의 5문자
        sb.append("_");
        // The sequence restarts at 1 in each process, so the random part keeps new names apart
        // from leftover temp files.
        sb.append(BfcFile.getNextId());                                      // 일련번호
        sb.append(BfcFile.EXT_TEMP_FILE);                                    // 임시파일확장자

        return BfcFile.getInstance().getTempFile(sb.toString());
    }

    /**
     * 객체 정보를 리턴
     * @return
     */
    public static BfcFile getInstance() {
        // Null until getInstance(Context) has run once.
        return mInstance;
    }

    /**
     * 객체 정보를 리턴
     * @param cxt
     * @return
     */
    public static BfcFile getInstance(Context cxt) {
        // The first Context wins, and later calls ignore their argument.
        if (mInstance == null) {
            mInstance =  new BfcFile(cxt);
        }
        return mInstance;
    }

    /**
     * 일련번호 리턴
     * @return
     */
    public static synchronized long getNextId() {
        // Synchronized so concurrent callers never get the same number. The first value is 1.
        mSeqId++;
        return mSeqId;
    }

    /**
     * 임의Key 생성
     * @param length
     * @return
     */
    public static String getRandomString(int length) {
        // Picks from 36 characters: length 5 gives 36^5 = 60,466,176 combinations. A length of 0
        // or less gives "".
        StringBuffer sb = new StringBuffer();

        Random rnd = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(s_charaters[rnd.nextInt(s_charaters.length)]);
        }

        return sb.toString();
    }

    /**
     * 파일 디렉토리 - 캐시
     * /data/data/<application package>/cache/
     * @return
     */
    public File getCacheDir() {
        // Despite the name, the overload with a name argument returns a file inside this
        // directory.
        return mContext.getCacheDir();
    }

    /**
     * 임시 파일 디렉토리 -> bftemp
     * @return
     */
    public File getTempDir() {
        // Context.getDir creates the directory when needed, named with an "app_" prefix, for
        // example app_bftemp.
        return mContext.getDir(DIR_TEMP, Context.MODE_PRIVATE);
    }

    /**
     * 파일 디렉토리 - List -> bflist
     * @return
     */
    public File getListDir() {
        return mContext.getDir(DIR_LIST, Context.MODE_PRIVATE);
    }

    /**
     * 파일 디렉토리 - Photo -> bfphoto
     * @return
     */
    public File getPhotoDir() {
        return mContext.getDir(DIR_PHOTO, Context.MODE_PRIVATE);
    }

    /**
     * 파일 디렉토리 - Video -> bfvideo
     * @return
     */
    public File getVideoDir() {
        return mContext.getDir(DIR_VIDEO, Context.MODE_PRIVATE);
    }

    /**
     * 파일 디렉토리 - Webzine -> bfwebzine
     * @return
     */
    public File getWebzineDir() {
        return mContext.getDir(DIR_WEBZINE, Context.MODE_PRIVATE);
    }

    /**
     * 캐시 디렉토리의 파일
     * @param name
     * @return
     */
    public File getCacheDir(String name) {
        return new File(getCacheDir(), name);
    }

    /**
     * 임시 파일 - 디렉토리
     * @param name
     * @return
     */
    public File getTempFile(String name) {
        return new File(getTempDir(), name);
    }

    /**
     * 파일 - 디렉토리 bflist
     * @param name
     * @return
     */
    public File getListFile(String name) {
        return new File(getListDir(), name);
    }

    /**
     * 파일 - 디렉토리 bfphoto
     * @param name
     * @return
     */
    public File getPhotoFile(String name) {
        return new File(getPhotoDir(), name);
    }

    /**
     * 파일 - 디렉토리 bfvideo
     * @param name
     * @return
     */
    public File getVideoFile(String name) {
        return new File(getVideoDir(), name);
    }

    /**
     * 파일 - 디렉토리 bfwebzine
     * @param name
     * @return
     */
    public File getWebzineFile(String name) {
        return new File(getWebzineDir(), name);
    }

    /**
     * 전체 파일 삭제
     */
    public static void deleteTempFiles() {
        // Each type-specific delete below also clears the temp directory.
        deleteAllFiles(BfcFile.getInstance().getTempDir());
    }

    /**
     * 전체 파일 삭제 - List
     */
    public static void deleteListFiles() {
        deleteAllFiles(BfcFile.getInstance().getListDir());
        deleteTempFiles();
    }

    /**
     * 전체 파일 삭제 - Webzine
     */
    public static void deleteWebzineFiles() {
        deleteAllFiles(BfcFile.getInstance().getWebzineDir());
        deleteTempFiles();
    }

    /**
     * 전체 파일 삭제 - Photo
     */
    public static void deletePhotoFiles() {
        deleteAllFiles(BfcFile.getInstance().getPhotoDir());
        deleteTempFiles();
    }

    /**
     * 전체 파일 삭제 - Video
     */
    public static void deleteVideoFiles() {
        deleteAllFiles(BfcFile.getInstance().getVideoDir());
        deleteTempFiles();
    }

}
