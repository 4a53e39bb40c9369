package zenridor.beauty.network;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.vo.BfBaseReqVO;
import zenridor.beauty.vo.BfStoryDataVO;

/**
 * @desc BfnRetrofitMap for a typed request body (a VO or a JsonObject): RetrofitUtils sends getData().
 */
public class BfnRetrofitParam<T> {

    private T data;
    /**
     * Stays null with the data-only constructor, so showDialog and closeDialog then do nothing.
     */
    private Dialog dialog = null;

    public BfnRetrofitParam(T data) {
        this.data = data;
    }

    public BfnRetrofitParam(Context context, T data) {
        this.data = data;
        dialog = CmDialog.showLoading(context);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Puts the app's langCd into the body, whatever its type. */
    public void setLangCd() {
        if (data instanceof JsonObject) {
            ((JsonObject) data).addProperty("langCd", BfApiURL.getLangCd());
        } else if (data instanceof BfBaseReqVO) {
            ((BfBaseReqVO) data).setLangCd(BfApiURL.getLangCd());
        } else if (data instanceof BfStoryDataVO) {
            ((BfStoryDataVO) data).setLangCd();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public String toString() {
        return (data instanceof JsonObject) ? data.toString() : new Gson().toJson(data);
    }
}
