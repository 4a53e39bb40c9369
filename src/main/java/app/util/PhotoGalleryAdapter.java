/*
 * Backs a photo picker grid in which position 0 is always a camera tile and every later position
 * is a photo file loaded with Glide. Each Option's enabled flag marks it as picked, and in
 * multi-select mode its level holds its 1-based pick order, shown as a number on the tile. Clicks
 * on a tile or its checkbox go through the view holder: in multi-select mode to handleCheck, which
 * enforces maxSelectable and renumbers on removal, otherwise to toggleItem, which keeps at most
 * one pick. Both update the activity's OK button so it is visible only while something is picked.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;

import java.io.File;
import java.util.ArrayList;

/**
 * 사진 갤러리에서 사용되는 adapter
 */
public class PhotoGalleryAdapter extends
        RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGelleryViewHolder> {

    private ArrayList<Option> photos;
    private ActivityTPPhotoGallery activity;
    private boolean multiSelect;
    /**
     * Defaults to MAX_COUNT, 30; setMaxSelectable ignores zero and negative values, so the limit
     * stays at least 1.
     */
    private int maxSelectable = MAX_COUNT;

    private static final int MAX_COUNT = 30;

    // maxSelectable setter
    public void setMaxSelectable(int max) {
        if (max > 0) {
            this.maxSelectable = max;
        }
    }

    /**
     * constructor
     */
    public PhotoGalleryAdapter(ActivityTPPhotoGallery context,
                               ArrayList<Option> list, boolean multiSelect) {
        this.photos = list;
        this.activity = context;
        this.multiSelect = multiSelect;

        // The OK button starts hidden because nothing is picked when the adapter is built.
        activity.setOkVisible(false);
    }

    public ArrayList<Option> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Option> photos) {
        this.photos = photos;
        // Redraws the whole grid, since any number of rows may differ in the new list.
        notifyDataSetChanged();
    }

    /**
     * camera 이미지가 선택 되었을 경우.
     */
    public void onCameraClick() {
        activity.checkCameraPermission();
    }

    /**
     * select check item면 count를 리턴 한다.
     */
    private int countChecked() {
        int count = 0;
        for (int i = 0; i < photos.size(); i++) {
            final Option ra = photos.get(i);
            // Counts every enabled Option, including position 0 if it is enabled.
            if (ra.isEnabled()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Closes the gap left by an unpicked photo: a tile with a higher level moves down one, and the
     * tile at removedLevel is unpicked with level -1. Example: picks at levels 1, 2, 3; removing
     * level 2 turns the 3 into 2 and clears the 2.
     */
    private void renumberAfterRemoval(final int removedLevel) {
        for (int i = 0; i < photos.size(); i++) {
            final Option g = photos.get(i);

            if (g.isEnabled()) {
                int lv = g.getLevel();
                if (lv > removedLevel) {
                    lv--;
                    g.setLevel(lv);
                    // Writes the Option back at the same index and refreshes only that tile so its
                    // number is redrawn.
                    photos.set(i, g);
                    notifyItemChanged(i);
                } else if (lv == removedLevel) {
                    g.setEnabled(false);
                    g.setLevel(-1);
                    photos.set(i, g);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * item만큼 view 생성 함.
     * */
    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    @Override
    public PhotoGelleryViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        // 이미지 리스트 레이아웃
        View listView = LayoutInflater.from(activity).inflate(
                R.layout.tp_row_photo_gellery_info, parent, false);
        PhotoGelleryViewHolder holder = new PhotoGelleryViewHolder(
                activity, listView);
        return holder;
    }

    /**
     * 추가되는 item에 데이터를 bind한다.
     * */
    @Override
    public void onBindViewHolder(PhotoGelleryViewHolder holder,
                                 int position) {
        // The position is stored as a tag on both clickable views so onClick can find the item;
        // this is set before the null check, so even a null entry gets tags.
        holder.layoutImage.setTag(position);
        holder.checkBox.setTag(position);

        // information
        final Option item = photos.get(position);
        if (item == null)
            return;

        // Position 0 is reserved for the camera tile: its photo, checkbox and number are hidden.
        if (position == 0) { // camera 이미지 사용

            holder.viewCamera.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.textViewIndex.setVisibility(View.GONE);

        } else {
            holder.viewCamera.setVisibility(View.INVISIBLE);
            holder.viewImage.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.textViewIndex.setVisibility(View.VISIBLE);

            final String path = item.getName();
            if (!AppUtil.isEmpty(path)) {
                final File imgFile = new File(path);
                // Loads the file center-cropped, falling back to the item_none drawable on error;
                // an empty path skips loading, so the ImageView keeps whatever it showed before.
                RequestBuilder<Drawable> request = Glide.with(activity).load(imgFile).centerCrop();
                request.error(zenridor.beauty.R.drawable.item_none).into(holder.viewImage);
            }

            final boolean checked = item.isEnabled();
            holder.checkBox.setChecked(checked);

            // The pick-order number is shown only in multi-select mode and only for picked items;
            // in single-select mode it stays as set elsewhere.
            if (multiSelect) {
                if (checked) {
                    int lv = item.getLevel();

                    holder.textViewIndex.setText(Integer.toString(lv));
                    holder.textViewIndex.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewIndex.setVisibility(View.GONE);
                }
            }
        }
    }

    // 클릭 시 핸들링
    private void handleCheck(final CheckBox checkBox, int position) {
        final Option item = photos.get(position);
        // selected is the state being requested: true means this click picks the photo, false
        // means it unpicks it.
        final boolean selected = !item.isEnabled();

        if (selected) {
            final int count = countChecked();
            // At the limit the click is refused: the checkbox, which already toggled itself, is
            // switched back and a toast built from two string resources and the limit is shown.
            if (count >= this.maxSelectable) {
                if (checkBox.isChecked()) {
                    checkBox.toggle();
                }

                // 최대 maxSelectable개 까지 가능 합니다.
                StringBuilder sb = new StringBuilder();
                sb.append(activity
                        .getString(R.string.tp_msg_max_check_item_01))
                        .append(AppConstants.xorDecode(""))
                        .append(this.maxSelectable)
                        .append(activity
                                .getString(R.string.tp_msg_max_check_item_02));

                Toast.makeText(activity.getApplicationContext(),
                        sb.toString(), Toast.LENGTH_SHORT).show();
                // The early return also skips the OK-button update below, which is already correct
                // because at least maxSelectable items are picked.
                return;
            }

            // 체크 아니 일때 -> 체크 일때
            item.setEnabled(selected);
            // The new pick takes the next number: with 2 photos picked, it gets level 3.
            item.setLevel(count + 1);
            photos.set(position, item);

            notifyItemChanged(position);

        } else { // 체크 일때 -> 체크 아니 일때

            // 체크 되었던 number는 하나씩 -1 해줌.
            int lv = item.getLevel();
            // Unpicking is handed to renumberAfterRemoval with this item's level, so this item is
            // cleared there together with the shift of higher numbers.
            renumberAfterRemoval(lv);
        }

        // The OK button follows the count after the change: hidden at zero picks, shown otherwise.
        if (countChecked() == 0) {
            activity.setOkVisible(false);
        } else {
            activity.setOkVisible(true);
        }
    }

    private void toggleItem(int position) {
        final Option item = photos.get(position);
        final boolean selected = !item.isEnabled();

        // Finds the first picked item before this click is applied, so the earlier single pick can
        // be cleared afterwards.
        Option selectedItem = null;
        int selectedIndex = -1;
        for (int i = 0; i < photos.size(); i++) {
            final Option g = photos.get(i);
            if (g != null && g.isEnabled()) {
                selectedIndex = i;
                selectedItem = g;
                break;
            }
        }

        item.setEnabled(selected);
        photos.set(position, item);

        // Clears the earlier pick. If the clicked item was that pick, it was just set to false and
        // stays false, so clicking the chosen photo again leaves nothing picked.
        if (selectedIndex > -1 && selectedItem != null) {
            selectedItem.setEnabled(false);
            photos.set(selectedIndex, selectedItem);
        }

        // After a pick exactly one item is chosen and OK is shown; after an unpick none is, and OK
        // is hidden.
        if (selected) {
            activity.setOkVisible(true);
        } else {
            activity.setOkVisible(false);
        }

        // A full refresh is used because two tiles, the new pick and the old one, may have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Caches one grid cell's views and sends clicks on the tile or its checkbox to the adapter's
     * selection logic, using the position tag set during bind.
     */
    public class PhotoGelleryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ActivityTPPhotoGallery activity;
        private RelativeLayout layoutImage;
        private ImageView viewCamera;
        private CheckBox checkBox;
        private TextView textViewIndex;
        private ImageView viewImage;

        public PhotoGelleryViewHolder(ActivityTPPhotoGallery cxt, View view) {
            super(view);
            activity = cxt;
            layoutImage = (RelativeLayout) view
                    .findViewById(R.id.layout_image_tp_photo_gellery_info);
            viewImage = (ImageView) view
                    .findViewById(R.id.image_tp_photo_gellery_info);
            viewCamera = (ImageView) view
                    .findViewById(R.id.image_tp_photo_gellery_camera);
            checkBox = (CheckBox) view
                    .findViewById(R.id.checkbox_tp_photo_gellery_info);
            textViewIndex = (TextView) view
                    .findViewById(R.id.text_tp_photo_gellery_info);

            layoutImage.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            textViewIndex.setVisibility(View.GONE);

            // In single-select mode the checkbox gets a one-choice selector background instead of
            // the default look.
            if (!PhotoGalleryAdapter.this.multiSelect) {
                checkBox.setBackgroundResource(R.drawable.tp_selector_one_sel);
            }
        }

        @Override
        public void onClick(View view) {
            // handling check box
            if (view == checkBox) {
                // The checkbox click has already toggled it by the time this runs; handleCheck may
                // switch it back when the limit is reached.
                int position = (Integer) view.getTag();

                if (multiSelect) {
                    handleCheck(checkBox, position);

                    // The number's visibility follows the checkbox after handleCheck, so a refused
                    // pick keeps it hidden.
                    if (checkBox.isChecked()) {
                        textViewIndex.setVisibility(View.VISIBLE);
                    } else {
                        textViewIndex.setVisibility(View.GONE);
                    }

                } else {
                    toggleItem(position);
                    textViewIndex.setVisibility(View.GONE);
                }
            } else if (view == layoutImage) {
                int position = (Integer) view.getTag();

                // cammera 클릭 시
                if (position == 0) {
                    onCameraClick();
                } else {
                    // suppose not camera.
                    if (multiSelect) {
                        handleCheck(checkBox, position);

                        if (checkBox.isChecked()) {
                            textViewIndex.setVisibility(View.VISIBLE);
                        } else {
                            textViewIndex.setVisibility(View.GONE);
                        }

                    } else {
                        toggleItem(position);

                        textViewIndex.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
