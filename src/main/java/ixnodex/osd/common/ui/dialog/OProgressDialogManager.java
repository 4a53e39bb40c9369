/*
 * Keeps one shared progress dialog through a lazily created singleton, so callers close the
 * previous spinner before opening another. show and showNoCancel both run dismiss first. They then
 * open a cancelable or non-cancelable OProgressDialog with empty title and message when none is
 * held or the held one is not showing.
 */
package ixnodex.osd.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import ixnodex.common.setting.OLog;

/**
 * <p>
 * 클래스 용도: OProgressDialog 중복 호출 방지
 * </p>
 */
public class OProgressDialogManager {
	
    private static OProgressDialogManager instance = null;
    public OProgressDialog progressDialog;
    
    private OProgressDialogManager(){

    };

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static OProgressDialogManager getInstance(){
        if(instance == null){
            instance = new OProgressDialogManager();
        }
        return instance;
    }
    
    /**
     * The reference is cleared only after a successful dismiss on a live Activity; an
     * IllegalArgumentException from dismiss is logged and the reference is kept.
     */
    public void dismiss(Context context) {
    	OLog.applog("OProgressDialog dismiss");
        if(context != null && (context instanceof Activity && !((Activity)context).isFinishing())) {
            if(progressDialog != null && progressDialog.isShowing()) {
                try{
                	OLog.applog("real OProgressDialog dismiss");
                    progressDialog.dismiss();
                    progressDialog = null;
                }catch(IllegalArgumentException e){
                	OLog.applog("OProgressDialog dismiss Exception:"+e.getMessage());
                }
            }
        }
        
    }

    /**
     * Dismisses the held dialog with no context check and keeps the reference.
     */
    public void dismissDestroy() {
        Dialog dialog = progressDialog;
        if (dialog != null)
            dialog.dismiss();
    }

    public void show(Context context) {
        // progressDialog 가 생성되어 있지 않다면 하나만 생성한다.
        // 만일 실행중이면 dismiss 하고 생성한다.
        dismiss(context);
        // A held dialog still showing here means dismiss was skipped or failed; it is left as is
        // and no new one opens.
        if(progressDialog != null) {
            if(!progressDialog.isShowing()) {
                // OProgressDialog.show returns null for a finishing Activity, leaving
                // progressDialog null.
                progressDialog = OProgressDialog.show(context, "", "", true, null);
            }    
        }
        else {
            progressDialog = OProgressDialog.show(context, "", "", true, null);
        }
        
    }
    
    public void showNoCancel(Context context) {
        // progressDialog 가 생성되어 있지 않다면 하나만 생성한다.
        // 만일 실행중이면 dismiss 하고 생성한다.
        dismiss(context);
        if(progressDialog != null) {
            if(!progressDialog.isShowing()) {
                progressDialog = OProgressDialog.show(context, "", "", false, null);
            }    
        }
        else {
            progressDialog = OProgressDialog.show(context, "", "", false, null);
        }
        
    }
    
}
