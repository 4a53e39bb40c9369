/*
 * Shows a full-screen translucent dialog that collects three agreements (position, private info
 * and push) through checkboxes, or, for the BLE type, just a layout with cancel and yes buttons.
 * onCreate reads the stored agreements from File_Setting. For the location types it shows them on
 * the boxes and locks any position or private agreement that is already stored. Each checkbox
 * change updates the working fields and then repaints every box with the listeners detached.
 * Pressing yes with all three agreed starts a chain of runtime permission requests, phone state
 * and then fine location, before the caller's yes listener runs. Otherwise an alert names the
 * missing agreement.
 */
package ixnodex.osd.common.ui.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.sharedpre.File_Setting;

public class DialogMultiCheck extends Dialog implements View.OnClickListener, CheckBox.OnCheckedChangeListener
{

    /**
     * Selects layout and behaviour: both location types share the checkbox flow, while dialog_ble
     * has no checkboxes and passes yes straight to the caller.
     */
    enum Type { dialog_location_ble, dialog_location, dialog_ble }
    private Type type;
    /**
     * Stored values read in onCreate; initAgreeChecks resets the working fields and boxes to
     * these.
     */
    private boolean orgPositionAgree = false;
    private boolean orgPrivateAgree = false;
    private boolean orgPushAgree = false;
    /**
     * Working agreements being edited; the yes press checks them and the getters return them.
     */
    private boolean positionAgree = false;
    private boolean privateAgree = false;
    private boolean pushAgree = false;
    /**
     * Set to false when the stored agreement is already true, so the box is disabled, repaints
     * skip it and "agree all" cannot clear it.
     */
    private boolean positionCheckEnable = true;
    private boolean privateCheckEnable = true;
    private View.OnClickListener locationBleCancelClickListener;
    private View.OnClickListener locationBleYesClickListener;
    private boolean systemPermissionGranted = true;

    public DialogMultiCheck(Context context, Type type)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setType( type );
    }

    public DialogMultiCheck(Context context, Type type, View.OnClickListener locationBleCancelClickListener)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setType( type );

        this.locationBleCancelClickListener = locationBleCancelClickListener;
    }

    /**
     * The listeners given here are the ones onClick forwards the cancel and yes presses to.
     */
    public DialogMultiCheck(Context context, Type type, View.OnClickListener locationBleCancelClickListener, View.OnClickListener locationBleYesClickListener)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setType( type );
        this.locationBleCancelClickListener = locationBleCancelClickListener;
        this.locationBleYesClickListener = locationBleYesClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Dims whatever is behind the dialog to 0.6.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        // Screen height in pixels, used below to shrink the location layout on small displays.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        orgPositionAgree        = File_Setting.getPositionInfo( getContext() );
        orgPrivateAgree         = File_Setting.getPrivateInfo(  getContext() );
        orgPushAgree            = File_Setting.getPushAlarm( getContext() );

        // OApplication.checkKo() picks which of the two location layouts is inflated.
        if ( getType() == Type.dialog_location_ble || getType() == Type.dialog_location )
        {
            if( OApplication.getInstance().checkKo() )
            {
                setContentView(R.layout.dialog_location);
            }
            else
            {
                setContentView(R.layout.dialog_location_cn);
            }
            // A screen height of 854 px or less scales the whole main layout to 85% on both axes,
            // so a 480x854 screen gets the smaller layout and a 1080x1920 one does not.
            if ( height <= 854 )
            {
                LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
                mainLayout.setScaleX(0.85f);
                mainLayout.setScaleY(0.85f);
            }
            // initAgreeChecks already ends by attaching this dialog as the checkbox listener.
            initAgreeChecks();
            setCheckboxListener( this );

            setClickListenerPositionPrivate();
        }
        else if( getType() == Type.dialog_ble )
        {
            // This layout has no checkboxes, so the working fields are copied straight from the
            // stored values.
            setContentView(R.layout.dialog_ble);
            positionAgree = orgPositionAgree;
            privateAgree = orgPrivateAgree;
            pushAgree = orgPushAgree;
        }
        // The back key and outside taps do not dismiss the dialog.
        setCancelable(false);
        // Both buttons are routed to this dialog's onClick, which decides what reaches the stored
        // listeners.
        setClickListener(locationBleCancelClickListener, locationBleYesClickListener);
    }

    /**
     * Tapping either row opens the matching agreement page through onClick.
     */
    private void setClickListenerPositionPrivate()
    {
        LinearLayout position_content = (LinearLayout) findViewById(R.id.position_content);
        position_content.setOnClickListener(this);

        LinearLayout private_content = (LinearLayout) findViewById(R.id.private_content);
        private_content.setOnClickListener(this);
    }

    /**
     * Renders an underlined anchor to positionAgreeInfo(); LinkMovementMethod makes the anchor
     * respond to taps.
     */
    private void link()
    {
        TextView link              = findViewById(R.id.position_link);
        link.setText(Html.fromHtml("<font color=\"#ffffff\">* </font>" +
                                   "<font color=\"#0177fe\"><a href='" + OApplication.getInstance().positionAgreeInfo() + "'><u>" + getContext().getResources().getString(R.string.dialog_ble_label_hint3) + "</u></a></font> "));
        link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same anchor rendering as link(), with the location label, plus a second anchor to
     * privateAgreeInfo().
     */
    private void linkPositionPrivate()
    {
        TextView link              = findViewById(R.id.position_link);
        link.setText(Html.fromHtml("<font color=\"#ffffff\">* </font>" +
                                           "<font color=\"#0177fe\"><a href='" + OApplication.getInstance().positionAgreeInfo() + "'><u>" + getContext().getResources().getString(R.string.dialog_location_agree_link) + "</u></a></font> "));
        link.setMovementMethod(LinkMovementMethod.getInstance());

        TextView private_link              = findViewById(R.id.private_link);
        private_link.setText(Html.fromHtml("<font color=\"#ffffff\">* </font>" +
                                           "<font color=\"#0177fe\"><a href='" + OApplication.getInstance().privateAgreeInfo() + "'><u>" + getContext().getResources().getString(R.string.dialog_private_agree_link) + "</u></a></font> "));
        private_link.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Passing null detaches all four boxes, so setChecked calls made by the code do not re-enter
     * onCheckedChanged.
     */
    private void setCheckboxListener( CheckBox.OnCheckedChangeListener listener )
    {
            CheckBox locationCheck = (CheckBox) findViewById(R.id.location_check);
            locationCheck.setOnCheckedChangeListener(listener);

            CheckBox privateCheck = (CheckBox) findViewById(R.id.private_check);
            privateCheck.setOnCheckedChangeListener(listener);

            CheckBox pushCheck = (CheckBox) findViewById(R.id.push_check);
            pushCheck.setOnCheckedChangeListener(listener);

            CheckBox agreeAllCheck = (CheckBox) findViewById(R.id.agree_all_check);
            agreeAllCheck.setOnCheckedChangeListener(listener);
    }

    /**
     * Restores both the boxes and the working fields to the stored values. Besides onCreate, it
     * runs on cancel and when phone-state permission is denied, which discards the user's edits.
     */
    private void initAgreeChecks()
    {
        setCheckboxListener( null );

        CheckBox locationCheck = (CheckBox) findViewById(R.id.location_check);
        locationCheck.setChecked( orgPositionAgree );
        // A stored agreement shows as checked and disabled, and clearing positionCheckEnable makes
        // later repaints leave this box alone.
        if( orgPositionAgree ) { locationCheck.setEnabled( false ); positionCheckEnable = false;}

        CheckBox privateCheck = (CheckBox) findViewById(R.id.private_check);
        privateCheck.setChecked( orgPrivateAgree );
        if( orgPrivateAgree ) { privateCheck.setEnabled( false ); privateCheckEnable = false; }

        CheckBox pushCheck = (CheckBox) findViewById(R.id.push_check);
        pushCheck.setChecked( orgPushAgree );

        CheckBox agreeAllCheck = (CheckBox) findViewById(R.id.agree_all_check);

        // "Agree all" starts checked only when all three stored values are true.
        if( orgPositionAgree && orgPrivateAgree && orgPushAgree )
        {
            agreeAllCheck.setChecked( true );
        }
        else
        {
            agreeAllCheck.setChecked( false );
        }

        positionAgree = orgPositionAgree;
        privateAgree = orgPrivateAgree;
        pushAgree = orgPushAgree;

        setCheckboxListener( this );
    }

    /**
     * Repaints the boxes from the working fields. Locked boxes are skipped because their fields
     * stay true.
     */
    private void updateAgreeChecks()
    {
        setCheckboxListener( null );

        if( positionCheckEnable )
        {
            CheckBox locationCheck = (CheckBox) findViewById(R.id.location_check);
            locationCheck.setChecked(positionAgree);
        }

        if( privateCheckEnable )
        {
            CheckBox privateCheck = (CheckBox) findViewById(R.id.private_check);
            privateCheck.setChecked(privateAgree);
        }

        CheckBox pushCheck = (CheckBox) findViewById(R.id.push_check);
        pushCheck.setChecked(pushAgree);

        CheckBox agreeAllCheck = (CheckBox) findViewById(R.id.agree_all_check);

        // For example, position and private true with push false leaves "agree all" unchecked;
        // checking push afterwards turns it on.
        if( positionAgree && privateAgree && pushAgree )
        {
            agreeAllCheck.setChecked( true );
        }
        else
        {
            agreeAllCheck.setChecked( false );
        }

        setCheckboxListener( this );
    }

    private void setClickListener(View.OnClickListener locationBleCancelClickListener, View.OnClickListener locationBleYesClickListener)
    {
        View locationBleCancelBtn = (View) findViewById(R.id.location_ble_cancel);
        View locationBleYesBtn = (View) findViewById(R.id.location_ble_yes);

        locationBleCancelBtn.setOnClickListener(this);
        locationBleYesBtn.setOnClickListener(this);
    }

    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
    /**
     * Each getter logs its value before returning it.
     */
    public boolean getPositionAgree()
    {
        OLog.ntlog( "positionAgree: " + positionAgree );
        return positionAgree;
    }

    public void setPositionAgree( boolean positionAgree ) { this.positionAgree = positionAgree; }

    public boolean getPrivateAgree()
    {
        OLog.ntlog( "privateAgree: " + privateAgree );
        return privateAgree;
    }

    public void setPrivateAgree(boolean privateAgree)
    {
        this.privateAgree = privateAgree;
    }

    public boolean getPushAgree()
    {
        OLog.ntlog( "pushAgree: " + pushAgree );
        return pushAgree;
    }

    public void setPushAgree(boolean pushAgree)
    {
        this.pushAgree = pushAgree;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        // A single box changes only its own field. "Agree all" overwrites all three fields, except
        // that a locked agreement stays true, and the repaint below then shows the result.
        if( compoundButton.getId() == R.id.location_check )
        {
            positionAgree = checked;
        }
        else if( compoundButton.getId() == R.id.private_check )
        {
            privateAgree = checked;
        }
        else if( compoundButton.getId() == R.id.push_check )
        {
            pushAgree = checked;
        }
        else if( compoundButton.getId() == R.id.agree_all_check )
        {
            // Example: with position stored and locked, unchecking "agree all" leaves
            // positionAgree true and sets private and push to false.
            positionAgree = checked || !positionCheckEnable;
            privateAgree = checked || !privateCheckEnable;
            pushAgree = checked;
        }

        // The repaint also syncs "agree all", so checking the last unchecked single box turns it
        // on as well.
        updateAgreeChecks();
    }

        @Override
    public void onClick(View view)
    {
        // On dialog_ble the yes press goes to the caller's listener without any agreement check.
        if ( view.getId() == R.id.location_ble_yes )
        {
            if( getType() == Type.dialog_ble )
            {
                OLog.ntlog("location_ble_yes clicked on dialog_ble");
                locationBleYesClickListener.onClick(view);
                return;
            }
            else
            {
                OLog.ntlog("location_ble_yes clicked" + " - positionAgree: " + positionAgree + ", privateAgree: " + privateAgree + ", pushAgree:" + pushAgree);

                // The alert's button only closes the alert, so the user stays on this dialog to
                // change the boxes.
                AlertDialog.Builder builder = new AlertDialog.Builder( getContext() ).setTitle( R.string.dialog_alert_title ).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {    } });

                // The checks run in order, so only the first missing agreement is named. Position
                // and push both false shows the no-position message, and all three false shows the
                // combined one.
                if( positionAgree == false && privateAgree == false && pushAgree == false )
                {
                    builder.setMessage( R.string.dialog_location_popup_no_all );
                }
                else if ( positionAgree == false )
                {
                    builder.setMessage( R.string.dialog_location_popup_no_position );
                }
                else if ( privateAgree == false )
                {
                    builder.setMessage( R.string.dialog_location_popup_no_private );
                }
                else if ( pushAgree == false )
                {
                    builder.setMessage( R.string.dialog_location_popup_no_push );
                }
                else
                {
                    // With all three agreed no alert is shown; the caller's yes listener runs only
                    // after both permissions are granted.
                    systemPermissionGranted = true;
                    // READ_PHONE_STATE permission check
                    showPhoneStatePermission();
                    return;
                }
                builder.show();
            }
        }
        else if ( view.getId() == R.id.location_ble_cancel )
        {
            OLog.ntlog("location_ble_cancel clicked");
            // The location types reset the boxes to the stored values before the press is handed
            // to the caller.
            if( getType() != Type.dialog_ble ) initAgreeChecks();
            locationBleCancelClickListener.onClick(view);
        }

        else if ( view.getId() == R.id.position_content )
        {
            OLog.ntlog("position_layout clicked");
            String url = OApplication.getInstance().positionAgreeInfo();

            // ACTION_VIEW with the parsed URL lets the system open it in an app that handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        }

        else if ( view.getId() == R.id.private_content )
        {
            OLog.ntlog("private_layout clicked");
            String url = OApplication.getInstance().privateAgreeInfo();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        }
    }

    /**
     * Requests READ_PHONE_STATE through TedPermission; the result arrives in
     * phoneStatePermissionListener.
     */
    public void showPhoneStatePermission()
    {
        OLog.ntlog( "showLocationPermission" );
        TedPermission.with( getContext() )
                .setPermissionListener(phoneStatePermissionListener)
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .check();
    }

    /**
     * Second step of the chain; its result arrives in locationPermissionListener.
     */
    public void showLocationPermission()
    {
        OLog.ntlog( "showLocationPermission" );
        TedPermission.with( getContext() )
                .setPermissionListener(locationPermissionListener)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    /**
     * Both outcomes store the result in File_Setting. A grant moves on to the location request,
     * and a denial resets the boxes and leaves the dialog open.
     */
    PermissionListener phoneStatePermissionListener = new PermissionListener()
    {
        @Override
        public void onPermissionGranted()
        {
            OLog.ntlog( "Read Phone State Permission Granted" );
            File_Setting.putAndroidPhonePermission( getContext(), true );
            showLocationPermission();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions)
        {
            OLog.ntlog( "Read Phone State Permission Denied" );
            File_Setting.putAndroidPhonePermission( getContext(), false );
            initAgreeChecks();
        }
    };

    /**
     * A grant calls the caller's yes listener with a null view. A denial taps cancel
     * programmatically, which resets the boxes and calls the cancel listener.
     */
    PermissionListener locationPermissionListener = new PermissionListener()
    {
        @Override
        public void onPermissionGranted()
        {
            OLog.ntlog( "Location Permission Granted" );
            File_Setting.putAndroidLocationPermission( getContext(), true );
            locationBleYesClickListener.onClick(null);
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions)
        {
            OLog.ntlog( "Location Permission Denied" );
            File_Setting.putAndroidLocationPermission( getContext(), false );
            findViewById(R.id.location_ble_cancel).performClick();
        }
    };
}
