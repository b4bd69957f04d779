/*
 * Full-screen share sheet with four share targets. Each click is forwarded to a ShareClickListener
 * as the clicked View, so the caller can switch on its id. The root layout is wired to the same
 * handler, so a tap there also reaches the listener instead of closing the popup; the caller
 * decides what each id does, including dismissal.
 */
package com.belralio.mall.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.mall.R;

public class SharePopup extends PopupWindow implements View.OnClickListener{
    private ShareClickListener listener ;
    TextView weChatText ;
    Context context ;
    TextView friendCircleText ;
    TextView qqText ;
    TextView qZoneText;
    RelativeLayout rootLayout ;

    public SharePopup(Context context){
        super(context);
        this.context = context ;
        View view = View.inflate(context, R.layout.share_layout,null);
        rootLayout = view.findViewById(R.id.linearLayout);
        weChatText = view.findViewById(R.id.wei_friend);
        friendCircleText = view.findViewById(R.id.cir_friend);
        qqText = view.findViewById(R.id.qq);
        qZoneText = view.findViewById(R.id.zone);
        weChatText.setOnClickListener(this);
        friendCircleText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        qZoneText.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Does nothing without a listener and never dismisses on its own.
     */
    @Override
    public void onClick(View view) {
        if(listener != null) {
            listener.onShareClick(view);
        }
    }

    public void setListener(ShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the raw clicked view, which is either one of the four target labels or the root
     * layout.
     */
    public  interface ShareClickListener{
        void onShareClick(View view);
    }
}
