package ixnodex.common.pushrecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.osd.common.R;
import ixnodex.osd.common.databinding.ItemPushNotifiedBinding;

public class PushListRecyclerviewAdapterR extends BaseRecyclerviewAdapter<PushVO, PushListRecyclerviewAdapterR.RecyclerviewHolder> {

    public PushListRecyclerviewAdapterR(Context context) {
        super(context);
    }

    public PushListRecyclerviewAdapterR(Context context, List<PushVO>  datas) {
        super(context, datas);
    }

    @Override
    public PushListRecyclerviewAdapterR.RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_notified, parent, false);

        return new PushListRecyclerviewAdapterR.RecyclerviewHolder(view);
    }

    class RecyclerviewHolder extends RecyclerView.ViewHolder {
        ItemPushNotifiedBinding binding;

        public RecyclerviewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

    @Override
    public void onBindView(RecyclerviewHolder holder, int position) {
        // Reads the list item itself, so the date rewrite below changes the stored data, not just
        // this row's display.
        PushVO pushVO = super.getItem(position);

        String sendDate = pushVO.getSendDate();

        if (!ECUtil.isEmpty(sendDate)) {

            // 날짜포맷 변경
            if (sendDate.length() == 14 && !sendDate.contains(":")) {
                SimpleDateFormat oriFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date oriDate = null;
                try {
                    oriDate = oriFormat.parse(pushVO.getSendDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy.MM.dd. HH:mm");
                pushVO.setSendDate(newFormat.format(oriDate));
            }
        }

        holder.binding.setPushVO(pushVO);

        // The badge is set on every bind because recycled holders keep the previous row's
        // visibility.
        int viewOpen = View.VISIBLE;
        String openYN = super.getItem(position).getOpenYN();
        // Any value other than "Y", including null, counts as unread.
        if ("Y".equals(openYN)) {
            // 읽은거면
            viewOpen = View.GONE;
        }

        holder.binding.pushBadge.setVisibility(viewOpen);
    }


}
