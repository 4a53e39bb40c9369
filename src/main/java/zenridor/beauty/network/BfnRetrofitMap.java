/*
 * Holds the JSON body of an API request together with an optional loading dialog. RetrofitUtils
 * writes fields such as tApiKey and langCd into the object returned by getData, calls showDialog
 * before sending and closeDialog in both callbacks. Without a Context the dialog stays null, so
 * both calls do nothing.
 */
package zenridor.beauty.network;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonObject;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmJSON;
import zenridor.beauty.dialog.CmDialog;

/**
 * @desc APIv2 API 호출시 POST param을 관리하는 class
 */
public class BfnRetrofitMap {
    public static final String USER_ID = "userId";              // 사용자 ID
    public static final String CONTENT_ID = "contentId";        // 게시물의 ID값

    private JsonObject data = new JsonObject();
    private Dialog dialog = null;

    /**
     * Builds a map whose only field is contentId, with a dialog made from context.
     */
    public static BfnRetrofitMap create_ContentId(Context context, String contentId){
        BfnRetrofitMap param = new BfnRetrofitMap(context);
        param.addParam(CONTENT_ID, contentId);
        return param;
    }

    public BfnRetrofitMap(){

    }

    public BfnRetrofitMap(Context context){
        dialog = CmDialog.showLoading(context);

    }

    public void addParam(String name, String value){
        data.addProperty(name, value);
    }

    public void addParam(String name, int value){
        data.addProperty(name, value);
    }

    public void closeDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public String getContentId() {
        return CmJSON.getString(data, BfnRetrofitMap.CONTENT_ID);
    }

    public JsonObject getData() {
        return data;
    }

    public String getUserId() {
        return CmJSON.getString(data, BfnRetrofitMap.USER_ID);
    }

    /**
     * Replaces the body outright; the dialog is kept.
     */
    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setLangCd(){
        data.addProperty("langCd", BfApiURL.getLangCd());
    }

    public void setLangCd(String lang){
        // Slashes are removed, so "/ko/" becomes "ko"; lang must not be null.
        data.addProperty("langCd", lang.replace("/", ""));
    }

    public void showDialog(){
        if(dialog != null){
            dialog.show();
        }
    }
}
