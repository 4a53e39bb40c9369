/*
 * Shared base for the beauty fragments: it routes URLs into in-app screens and clears a story's
 * path fields. Each web helper builds an Intent for FragmentBfcWebView or FragmentMain, attaches
 * the URL and any extra flags, and passes it to startFragment. The EC and TP helpers fill in a
 * fixed service code and scheme and delegate to goWebOtherService; the TP helper first adds the
 * domain through BfApiURL. initFilePath walks a story's files, their tags and its products, and
 * sets every path field to an empty string.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.tplatform.fragment.FragmentMain;

import java.util.List;

import app.util.ApiResponse;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;

import app.util.KeyValue2;
public abstract class FragmentBaseBeauty extends SHBaseFragment {

    public static final String TAG = FragmentBaseBeauty.class.getSimpleName();

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // this is empty listener
        }
    };

    /**
     * Creates a Handler on the calling thread's Looper, so this must run on a thread that has one,
     * normally the main thread. finishFragment then runs after the current message finishes, for
     * example after a click handler returns, instead of inside it.
     */
    public void closeFragment() {
        Handler handler = new Handler();

        handler.post(new Runnable() {
            public void run() {
                finishFragment();
            }
        });
    }

    @Override
    public void onLayoutCreate() {

    }

    @Override
    public void onLayoutDestroy() {

    }

    /**
     * The URL always goes in. The top-bar extra is added only when showTopBar is true, so with
     * false the receiving screen finds no such extra at all.
     */
    public void goWebBfStart(String webUrl, boolean showTopBar) {
        Intent intent = new Intent(getContext(), FragmentBfcWebView.class);
        intent.putExtra(ApiResponse.decode(""), webUrl);
        if (showTopBar) {
            intent.putExtra(KeyValue2.decodeXor(""), ApiResponse.decode(""));
        }
        startFragment(intent);
    }

    /**
     * The scheme is compared against three decoded names in order, and only the first match acts;
     * a scheme matching none launches nothing. The first two branches build the URL with
     * getOtherServiceUrlEx, passing the previous FragmentMain tag, and open FragmentMain; the
     * second also sets a boolean extra. The third builds the URL with getOtherServiceUrl and opens
     * the web view with a fixed extra.
     */
    public void goWebOtherService(String idx_svc_cd, String schemeName, String serviceUrl) {

        if (KeyValue2.decodeXor("").equals(schemeName)) {
            String url = ECUtil.getOtherServiceUrlEx(idx_svc_cd, schemeName, serviceUrl, getBaseActivity().getPrevTagName(FragmentMain.class));
            Intent intent = new Intent(getContext(), FragmentMain.class);
            intent.putExtra(ApiResponse.decode(""), url);
            startFragment(intent);

        } else if (KeyValue2.decodeXor("").equals(schemeName)) {
            String url = ECUtil.getOtherServiceUrlEx(idx_svc_cd, schemeName, serviceUrl, getBaseActivity().getPrevTagName(FragmentMain.class));
            Intent intent = new Intent(getContext(), FragmentMain.class);
            intent.putExtra(ApiResponse.decode(""), url);
            intent.putExtra(KeyValue2.decodeXor(""), true);
            startFragment(intent);
        } else if (ApiResponse.decode("").equals(schemeName)) {
            String finalUrl = ECUtil.getOtherServiceUrl(idx_svc_cd, schemeName, serviceUrl);
            Intent intent = new Intent(getContext(), FragmentBfcWebView.class);
            intent.putExtra(KeyValue2.decodeXor(""), finalUrl);
            intent.putExtra(ApiResponse.decode(""), KeyValue2.decodeXor(""));
            startFragment(intent);
        }
    }

    public void goWebOtherServiceToEC(String ecUri) {
        goWebOtherService(KeyValue2.decodeXor(""), ApiResponse.decode(""), ecUri);
    }

    public void goWebOtherServiceToTP(String tpUri) {
        String tpurl = BfApiURL.makeTpUrl_domain(tpUri);
        goWebOtherService(KeyValue2.decodeXor(""), ApiResponse.decode(""), tpurl);
    }

    /**
     * Both vo.getFiles() and vo.getPrds() must be non-null, and so must each file's getObjs(); a
     * null list makes the for-each loop throw NullPointerException.
     */
    public void initFilePath(BfStoryDataVO vo) {

        List<BfFileInfoVO> fileList = vo.getFiles();
        for (BfFileInfoVO beautyInfoVO : fileList) {
            String orgFilePath = "";
            beautyInfoVO.setFilePath(orgFilePath);

            String localPath = "";
            beautyInfoVO.setLocalPath(localPath);

            for (BfTagInfoVO goodsTagListVO : beautyInfoVO.getObjs()) {
                String tagImgPath = "";
                goodsTagListVO.setObjImgPath(tagImgPath);
            }
        }

        List<BfGoodsInfoVO> goodsInfoVO = vo.getPrds();
        for (BfGoodsInfoVO goodsTagVO : goodsInfoVO) {
            String orgImgPath = "";
            goodsTagVO.setFilePath(orgImgPath);

            String localPath = "";
            goodsTagVO.setLocalPath(localPath);
        }

    }

    /**
     * Same as the two-argument form with the top bar shown.
     */
    public void goWebBfStart(String webUrl) {
        goWebBfStart(webUrl, true);
    }

}
