/*
 * Lets the user pick a crop ratio, adjust a selection over the shared background bitmap and save
 * the cropped bitmap. The background is read from the TagRepository singleton at start, and saving
 * writes the cropped bitmap back into it before finishing with RESULT_OK. Each of the four ratio
 * buttons replaces the selection view with its CropType and swaps button images so that only the
 * pressed one shows its "on" drawable. Back asks for confirmation and then finishes with RESULT_OK
 * as well, leaving the repository bitmap as it was.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.CropType;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.AreaSelectLayout;
import zenridor.beauty.widget.PhotoImageLayout;

/**
 * 선택한 영역으로 배경 이미지를 크롭한다.
 */
public class FragmentPhotoCrop
  extends FragmentBaseBeauty
  implements View.OnClickListener
{
  private AreaSelectLayout areaSelectLayout;
  private PhotoImageLayout photoImageLayout;

  /**
   * Shows the selected image on the pressed button and resets the other three to their normal
   * images. Types 1 to 3 pick the button; any other value is handled as button 4. If the pressed
   * button is not found, no image changes at all, including the resets.
   */
  private void selectCropButton(int type, int btnId, int imgSelectId)
  {
    ImageView iv = (ImageView)findViewById(btnId);
    if (iv != null)
    {
      if (type == 1)
      {
        iv.setImageResource(imgSelectId);
        setImageResourceById(R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2);
        setImageResourceById(R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3);
        setImageResourceById(R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4);
      }
      else if (type == 2)
      {
        iv.setImageResource(imgSelectId);
        setImageResourceById(R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1);
        setImageResourceById(R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3);
        setImageResourceById(R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4);
      }
      else if (type == 3)
      {
        iv.setImageResource(imgSelectId);
        setImageResourceById(R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1);
        setImageResourceById(R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2);
        setImageResourceById(R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4);
      }
      else
      {
        iv.setImageResource(imgSelectId);
        setImageResourceById(R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1);
        setImageResourceById(R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2);
        setImageResourceById(R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3);
      }
    }
  }
  
  /**
   * Sets a background only when the view exists; a missing id is ignored.
   */
  private void setButtonBackground(int btnId, int resourceId)
  {
    ImageView iv = (ImageView)findViewById(btnId);
    if (iv != null) {
      iv.setBackgroundResource(resourceId);
    }
  }
  
  /**
   * Sets an image only when the view exists; a missing id is ignored.
   */
  private void setImageResourceById(int btnId, int resourceId)
  {
    ImageView iv = (ImageView)findViewById(btnId);
    if (iv != null) {
      iv.setImageResource(resourceId);
    }
  }
  
  /**
   * Sets text from a string resource only when the view exists.
   */
  private void setTextById(int labelId, int resourceId)
  {
    TextView tv = (TextView)findViewById(labelId);
    if (tv != null) {
      tv.setText(resourceId);
    }
  }
  
  public int getLayoutId()
  {
    return R.layout.bf_frag_photocrop;
  }
  
  public void onClick(View v)
  {
    if (v.getId() == R.id.btn_bf_crop1)
    {
      // Each ratio button creates a new selection area of its crop type, dropping the previous
      // selection.
      this.areaSelectLayout.newSelectAreaView(CropType.CROP_FREE);
      selectCropButton(1, R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1_on);
    }
    else if (v.getId() == R.id.btn_bf_crop2)
    {
      this.areaSelectLayout.newSelectAreaView(CropType.CROP_1_1);
      selectCropButton(2, R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2_on);
    }
    else if (v.getId() == R.id.btn_bf_crop3)
    {
      this.areaSelectLayout.newSelectAreaView(CropType.CROP_3_4);
      selectCropButton(3, R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3_on);
    }
    else if (v.getId() == R.id.btn_bf_crop4)
    {
      this.areaSelectLayout.newSelectAreaView(CropType.CROP_4_3);
      selectCropButton(4, R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4_on);
    }
    else if (v.getId() == R.id.btn_bf_posting_next)
    {
      // The next button crops and saves; see saveCroppedImage.
      saveCroppedImage();
    }
    else if (v.getId() == R.id.btn_bf_posting_back)
    {
 
      // Back first asks for confirmation; only the dialog's click callback shown here finishes the
      // fragment.
      CmDialog.showDialog(getContext(), R.string.crop_msg_back_warning, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          // Back also reports RESULT_OK, but the repository still holds the uncropped bitmap.
          FragmentPhotoCrop.this.setResult(Activity.RESULT_OK);
          FragmentPhotoCrop.this.finishFragment();
        }
      });
    }
  }
  
  public void onLayoutCreate()
  {
    setTextById(R.id.tv_bf_posting_title, R.string.title_photo_crop);
    setTextById(R.id.btn_bf_posting_next, R.string.bf_button_complete);
    setButtonBackground(R.id.btn_bf_posting_back, com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);
    

    findViewById(R.id.btn_bf_crop1).setOnClickListener(this);
    findViewById(R.id.btn_bf_crop2).setOnClickListener(this);
    findViewById(R.id.btn_bf_crop3).setOnClickListener(this);
    findViewById(R.id.btn_bf_crop4).setOnClickListener(this);
    findViewById(R.id.btn_bf_posting_next).setOnClickListener(this);
    findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
    


    this.photoImageLayout = ((PhotoImageLayout)findViewById(R.id.pi_image_layout));
    this.areaSelectLayout = ((AreaSelectLayout)findViewById(R.id.area_select_crop));
    
    TagRepository tagRepo = TagRepository.getInstance();
    // The photo layout shows the bitmap currently held in the shared repository.
    this.photoImageLayout.setBitmapBackground(tagRepo.getBackBitmap());
    
    // Marks the first button as selected right away, before any selection area exists.
    selectCropButton(1, R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1_on);
    

    // After 500 ms the first button's click is replayed, which creates the free-ratio selection
    // area and sets the same button image again.
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        FragmentPhotoCrop.this.onClick(FragmentPhotoCrop.this.findViewById(R.id.btn_bf_crop1));
      }
    }, 500L);
  }
  
  public void onLayoutDestroy(){}
  
  private void saveCroppedImage()
  {
    // The selection rectangle and the view rectangle are passed together, so CmBitmap.cropBitmap
    // can relate the on-screen selection to the bitmap.
    Bitmap src = this.photoImageLayout.getBitmapBackground();
    Rect src0 = this.areaSelectLayout.getSelectRect();
    Rect dst = this.areaSelectLayout.getViewRect();
    Bitmap dst0 = CmBitmap.cropBitmap(src, dst, src0);
    
    TagRepository tagRepo = TagRepository.getInstance();
    // The cropped bitmap replaces the original in the shared repository, so the next reader of
    // getBackBitmap gets the cropped image.
    tagRepo.setBackBitmap(dst0);
    


    setResult(Activity.RESULT_OK);
    finishFragment();
  }
}
