/*
 * Binds the activity's list of push items to RecyclerView rows. Each row shows the title and a
 * reformatted date, turns grey once read, and shows a detail arrow only when the item has a link.
 * Rows with a link become clickable through PushItemClickListener; rows without one are disabled
 * and reported to BelnoVexManager.checkPush at bind time. Badge updates flow back through
 * CheckPushCallback, which uses the adapter's activity.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberex.R;
import com.jalberex.activity.AlertListActivity;
import com.belnovex.android.BelnoVexManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.push.PushItem;
import app.push2.ErrorForwardListener;
import app.push2.PushConstants;
import app.services.AppBadge;

/**
 * PushList 의 RecyclerView Adapter
 */
public final class PushListAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Shared by reference with the caller, so changes to this list appear only after the adapter's
     * notify calls.
     */
    public final ArrayList<PushItem> items;
    public AppBadge storage = null;
    public PushConstants pushClient = null;
    public String lastTarget = "null";
    public String detailLink;

    public PushListAdapter(AlertListActivity alertListActivity, ArrayList<PushItem> arrayList) {
        this.activity = alertListActivity;
        this.items = arrayList;
        this.pushClient = new PushConstants();
        this.storage = new AppBadge();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * 화면생성
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that layout params from the row XML apply.
        return new PushViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PushViewHolder pushViewHolder = (PushViewHolder) viewHolder;
        PushItem pushItem = this.items.get(i);
        pushViewHolder.subjectView.setText(pushItem.title);
        // The yyyyMMdd prefix of date; shorter text is parsed whole.
        String yyyy = pushItem.date.substring(0, Math.min(8, pushItem.date.length()));
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd");
        // Shown when the prefix does not parse as a date, because the empty catch leaves this
        // value in place.
        String str = "fail";
        try {
            // parse reads the yyyyMMdd digits and format writes them back as yyyy.MM.dd, so an
            // eight-digit date gains a dot after the year and after the month.
            Date parse = sourceFormat.parse(yyyy);
            str = targetFormat.format(parse);
        } catch (ParseException unused) {
        }
        pushViewHolder.dateView.setText(str);
        // A fresh listener is needed on every bind; otherwise a recycled holder would keep a
        // listener that points at an earlier item.
        pushViewHolder.contentsLayout.setOnClickListener(new PushItemClickListener(this, pushItem));
        // Only exactly "Y" counts as read and gets grey text and a grey arrow; any other value is
        // styled as unread, and readYn must not be null.
        if (pushItem.readYn.equals("Y")) {
            pushViewHolder.subjectView.setTextColor(this.activity.getResources().getColor(R.color.color999999, null));
            pushViewHolder.dateView.setTextColor(this.activity.getResources().getColor(R.color.color999999, null));
            pushViewHolder.detailIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.audi_app_ico_arrow_g, null));
        } else {
            pushViewHolder.subjectView.setTextColor(this.activity.getResources().getColor(R.color.color222222, null));
            pushViewHolder.dateView.setTextColor(this.activity.getResources().getColor(R.color.color666666, null));
            pushViewHolder.detailIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.audi_app_ico_arrow_b, null));
        }
        // Rows without a link cannot be opened, so they are marked checked as soon as they are
        // bound. This runs again on every rebind of such a row, and each call passes a new
        // CheckPushCallback whose onDone lowers the badge by one.
        if (pushItem.link.isEmpty()) {
            pushViewHolder.contentsLayout.setEnabled(false);
            pushViewHolder.detailLayout.setVisibility(View.GONE);
            CheckPushCallback checkPushCallback = new CheckPushCallback(this);
            BelnoVexManager.getInstance(this.activity)
                    .checkPush(pushItem.seqNo, pushItem.mode, pushItem.label, new ErrorForwardListener(checkPushCallback));
            return;
        }
        // Enabled state and visibility are reset explicitly because a recycled holder may still
        // carry the disabled state set for a linkless item.
        pushViewHolder.contentsLayout.setEnabled(true);
        pushViewHolder.detailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the row's views once per inflated item, so binding reuses them without repeated
     * lookups.
     */
    public final class PushViewHolder extends RecyclerView.ViewHolder {
        public final TextView subjectView;
        public final TextView dateView;
        public final LinearLayout contentsLayout;
        public final RelativeLayout detailLayout;
        public final ImageView detailIcon;

        public PushViewHolder(View view) {
            super(view);
            this.subjectView = view.findViewById(R.id.pushlist_subject);
            this.dateView = view.findViewById(R.id.pushlist_date);
            this.contentsLayout = view.findViewById(R.id.push_contents);
            this.detailLayout = view.findViewById(R.id.rel_detail);
            view.findViewById(R.id.v_detail);
            this.detailIcon = view.findViewById(R.id.iv_detail);
        }
    }

}
