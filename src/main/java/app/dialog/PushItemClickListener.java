/*
 * Click handler that PushListAdapter creates for each bound row. It ties one PushItem to that
 * adapter, so a tap can report the item and, for linked items, request its content through
 * BelnoVexManager.
 */
package app.dialog;

import android.view.View;

import app.push.PushItem;

import com.belnovex.android.BelnoVexManager;

import app.push2.ErrorForwardListener;
import app.push2.DetailLinkListener;

// 항목 클릭: checkPush 호출 후, 링크가 있으면 푸시 상세 내용 요청
public final class PushItemClickListener implements View.OnClickListener {

    public final PushListAdapter adapter;
    public final PushItem item;

    public PushItemClickListener(PushListAdapter recyclerViewAdapter, PushItem pushItem) {
        this.adapter = recyclerViewAdapter;
        this.item = pushItem;
    }

    @Override
    public final void onClick(View view) {
        PushItem pushItem = this.item;
        String msgSeqNo = pushItem.seqNo;
        PushListAdapter recyclerViewAdapter = this.adapter;
        CheckPushCallback checkPushCallback = new CheckPushCallback(recyclerViewAdapter);
        // checkPush receives seqNo, mode and label, along with a CheckPushCallback wrapped in
        // ErrorForwardListener; that callback's onDone lowers the badge by one.
        BelnoVexManager.getInstance(recyclerViewAdapter.activity)
                .checkPush(msgSeqNo, pushItem.mode, pushItem.label, new ErrorForwardListener(checkPushCallback));
        // link must not be null, and an empty link skips the content request.
        if (!pushItem.link.isEmpty()) {
            PushContentCallback pushContentCallback = new PushContentCallback(recyclerViewAdapter);
            BelnoVexManager.getInstance(recyclerViewAdapter.activity)
                    .getPushContent(pushItem.seqNo, pushItem.mode, new DetailLinkListener(pushContentCallback));
        }
    }
}
