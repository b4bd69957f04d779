/*
 * Runs a personal-center screen: a header with the logged-in user's avatar and nickname, rows that
 * open profile, settings, favorites, a dial prompt and an about action, and shortcuts into publish
 * and order lists. Each onResume sends five list requests through one MallRequest and refreshes
 * the header from SessionManager. The EventBus handlers are registered in onCreateView and
 * unregistered in onDestroy. They take LogoutBean, PublishBadgeResolve and OrderBadgeListBean
 * events on the main thread and change only the visibility of five badge dot views. Every click
 * that reaches onClick requires a login first, then opens an activity chosen by view id, often
 * with a "type" extra.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragment;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.LogoutBean;
import com.belralio.mall.bean.OrderBadgeListBean;
import com.belralio.mall.bean.PublishBadgeResolve;
import com.belralio.mall.http.MallRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.storage.DialogUtils;

/**
 * Implements OnClickListener so that one onClick method serves the rows and list shortcuts. The
 * about row is the exception and gets its own listener.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout personLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout callLayout;

    private TextView daishenhe;

    private TextView weitongguo;

    private TextView yitongguo;

    private TextView yishouchu;

    private TextView daifahuo;

    private TextView yifahuo;

    private TextView yiwancheng;

    private TextView tuikuanliebiao;

    private TextView daifahuo2;

    private TextView daishouhou2;

    private TextView yiwancheng2;

    private TextView tuikuanshouhou2;

    private TextView nick;
    private SimpleDraweeView head;
    private TextView setting;
    private TextView comInfo;

    /**
     * One request object shared by all five calls in refreshData. It is created with the fragment,
     * before any view exists.
     */
    private MallRequest dataRequest = new MallRequest();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached here. The framework attaches the
        // returned view to the container itself.
        View contentView = inflater.inflate(R.layout.personal_layout, null);
        // Paired with the unregister in onDestroy. The handlers below write to the badge views
        // that bindViews assigns on the next line.
        EventBusManager.getInstance().register(this);
        bindViews(contentView);
        return contentView;
    }

    /**
     * Looks up every view into its field, fills the header from the current session, then attaches
     * click listeners. The badge dot fields declared further down are also assigned here. Java
     * field order does not matter for this.
     */
    private void bindViews(View contentView) {
        personLayout = (RelativeLayout) contentView.findViewById(R.id.relativelayout1);
        collectLayout = (RelativeLayout) contentView.findViewById(R.id.relativelayout2);
        callLayout = (RelativeLayout) contentView.findViewById(R.id.relativelayout3);
        daishenhe = (TextView) contentView.findViewById(R.id.daishenhe);
        weitongguo = (TextView) contentView.findViewById(R.id.weitongguo);
        yitongguo = (TextView) contentView.findViewById(R.id.yitongguo);
        yishouchu = (TextView) contentView.findViewById(R.id.yishouchu);
        head = (SimpleDraweeView) contentView.findViewById(R.id.sdv_head);
        daifahuo = (TextView) contentView.findViewById(R.id.daifahuo);
        yifahuo = (TextView) contentView.findViewById(R.id.yifahuo);
        yiwancheng = (TextView) contentView.findViewById(R.id.yiwancheng);
        tuikuanliebiao = (TextView) contentView.findViewById(R.id.tuikuanliebiao);
        daifahuo2 = (TextView) contentView.findViewById(R.id.daifahuo2);
        daishouhou2 = (TextView) contentView.findViewById(R.id.daishouhou2);
        yiwancheng2 = (TextView) contentView.findViewById(R.id.yiwancheng2);
        tuikuanshouhou2 = (TextView) contentView.findViewById(R.id.tuikuanshouhou2);
        aboutLayout = (RelativeLayout) contentView.findViewById(R.id.relativelayout4);
        myPublishText = (TextView) contentView.findViewById(R.id.my_publish);
        // The five badge dots are kept as plain Views because the handlers only switch them
        // between VISIBLE and GONE.
        weitongguoPoint = contentView.findViewById(R.id.weitongguo_point);
        daifahuoPoint = contentView.findViewById(R.id.daifahuo_point);
        tuikuanliebiaoPoint = contentView.findViewById(R.id.tuikuanliebiao_point);
        daishouhuoPoint = contentView.findViewById(R.id.daishouhuo_point);
        tuikuanshouhouPoint = contentView.findViewById(R.id.tuikuanshouhou_point);

        nick = (TextView) contentView.findViewById(R.id.user_name_tv);
        // The same header logic runs again in onResume. Unlike onResume, the logged-out branch
        // here does not reset the avatar to the default image.
        if (SessionManager.isLoggedIn()) {
            head.setImageURI(Uri.parse(SessionManager.getLogin().getHead_ico()));
            nick.setText(SessionManager.getLogin().getNikename());
        } else {
            Drawable rightIcon = getResources().getDrawable(R.drawable.choice_white_little);
            // setCompoundDrawables draws nothing unless the drawable has bounds. The top of 4
            // pushes the icon down and also shortens it: a 20x20 icon gets bounds (0,4,20,20),
            // which draws 20 wide and 16 tall.
            rightIcon.setBounds(0, 4, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            nick.setCompoundDrawables(null, null, rightIcon, null);
            nick.setText("登录/注册 ");
        }

        // Every view registered from here to the end of the method routes to onClick, where the
        // login check runs first.
        daishenhe.setOnClickListener(this);
        weitongguo.setOnClickListener(this);
        yitongguo.setOnClickListener(this);
        yishouchu.setOnClickListener(this);
        myPublishText.setOnClickListener(this);
        daifahuo.setOnClickListener(this);
        yifahuo.setOnClickListener(this);
        yiwancheng.setOnClickListener(this);
        tuikuanliebiao.setOnClickListener(this);
        daifahuo2.setOnClickListener(this);
        daishouhou2.setOnClickListener(this);
        yiwancheng2.setOnClickListener(this);
        tuikuanshouhou2.setOnClickListener(this);
        setting = (TextView) contentView.findViewById(R.id.setting);
        comInfo = (TextView) contentView.findViewById(R.id.com_info);

        personLayout.setOnClickListener(this);
        setting.setOnClickListener(this);
        comInfo.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        // The about row's listener object is given this fragment, and its clicks do not pass
        // through onClick or its login check.
        aboutLayout.setOnClickListener(new AboutClickListener(this));



    }


    /**
     * These fields are declared after bindViews but are still assigned inside it.
     */
    private RelativeLayout aboutLayout;
    private TextView myPublishText;
    View weitongguoPoint;
    View daifahuoPoint;
    View tuikuanliebiaoPoint;
    View daishouhuoPoint;
    View tuikuanshouhouPoint;

    @Override
    public void onResume() {
        super.onResume();
        // Requests go out on every resume, so the badges are re-queried after returning from login
        // or from an order screen.
        refreshData();
        if (SessionManager.isLoggedIn()) {//通过sssionManager管理登录对象
            head.setImageURI(Uri.parse(SessionManager.getLogin().getHead_ico()));
            Log.i("xie", "---22222----------" + SessionManager.getLogin().getHead_ico());
            nick.setText(SessionManager.getLogin().getNikename());
        } else {
            Drawable rightIcon = getResources().getDrawable(R.drawable.choice_white_little);
            rightIcon.setBounds(0, 4, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            nick.setCompoundDrawables(null, null, rightIcon, null);
            nick.setText("登录/注册 ");
            head.setImageURI(Uri.parse("res:///" + R.drawable.li_default_head));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogoutData(LogoutBean bean) {////通过EventBusManager传过来bean
        weitongguoPoint.setVisibility(View.GONE);
        daifahuoPoint.setVisibility(View.GONE);
        daishouhuoPoint.setVisibility(View.GONE);
        tuikuanliebiaoPoint.setVisibility(View.GONE);
        tuikuanshouhouPoint.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(PublishBadgeResolve bean) {//将得到的bean解析成PublishBadgeResolve对象
        Log.i("xie", "----------------" + bean.toString());
        if (bean.isSuccess()) {
            PublishBadgeResolve content = new Gson().fromJson(bean.getMy_contentJson().toString(), PublishBadgeResolve.class);
            if (content.getList().size() > 0) {
                weitongguoPoint.setVisibility(View.VISIBLE);
            } else {
                weitongguoPoint.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(OrderBadgeListBean bean) {
        if (bean.isSuccess()) {
            if (bean.order_status == 2) {
                daifahuoPoint.setVisibility(View.GONE);
            }
            if (bean.order_status == 3) {
                daishouhuoPoint.setVisibility(View.GONE);
            }
            if (bean.order_status == 612346) {
                if (bean.type.equals("seller")) {
                    tuikuanliebiaoPoint.setVisibility(View.GONE);
                }
                if (bean.type.equals("buyer")) {
                    tuikuanshouhouPoint.setVisibility(View.GONE);
                }
            }
            // The is_seller flag and the list are read from the reparsed content, not from the
            // event bean itself.
            OrderBadgeListBean content = new Gson().fromJson(bean.getMy_contentJson().toString(), OrderBadgeListBean.class);
            Log.i("xie", "-----******-----------" +bean.order_status);
            if (content.getList().size() > 0) {
                if (content.isIs_seller()) {
                    // Only the first list entry is compared here. Worked example for a seller
                    // event with statuses ["2","61"]: the daifahuo dot is shown, and if
                    // order_status is 612346 the loop below also finds "61" and shows the
                    // tuikuanliebiao dot.
                    if (content.getList().get(0).getOrder_status().equals("2")) {
                        daifahuoPoint.setVisibility(View.VISIBLE);
                    }
                    if (bean.order_status == 612346) {
                        // Scans every entry without breaking out early. Setting VISIBLE again on a
                        // later match has no further effect.
                        for (int i = 0; i < content.getList().size(); i++) {
                            if (content.getList().get(i).getOrder_status().equals("61")) {
                                tuikuanliebiaoPoint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    if (content.getList().get(0).getOrder_status().equals("3")) {
                        daishouhuoPoint.setVisibility(View.VISIBLE);
                    }
                    if (bean.order_status == 612346) {
                        for (int i = 0; i < content.getList().size(); i++) {
                            if (content.getList().get(i).getOrder_status().equals("63")) {
                                tuikuanshouhouPoint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }


            }else {
                if (bean.type.equals("seller")) {
                    if (bean.order_status == 2) {
                        daifahuoPoint.setVisibility(View.GONE);
                    }
                    if (bean.order_status == 612346) {
                        tuikuanliebiaoPoint.setVisibility(View.GONE);
                    }
                }else {
                    if (bean.order_status == 3) {
                        daishouhuoPoint.setVisibility(View.GONE);
                    }
                    if (bean.order_status == 612346) {
                        tuikuanshouhouPoint.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        dataRequest.getMyPublishList2(2, 1, 10);
        dataRequest.getOrderList3(1, 300, "seller", 2);
        dataRequest.getOrderList3(1, 300, "seller", 612346);
        dataRequest.getOrderList3(1, 300, "buyer", 3);
        dataRequest.getOrderList3(1, 300, "buyer", 612346);
    }

    @Override
    public void onClick(View v) {
        // While logged out, any click opens LoginActivity instead of the tapped destination,
        // whatever view was tapped.
        if (!SessionManager.isLoggedIn()) {//当没有登录对象时候
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.relativelayout1:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.com_info:
                startActivity(new Intent(getActivity(), ComInfoActivity.class));
                break;
            case R.id.relativelayout2://收藏
                Intent intent = new Intent(getActivity(), FavoriteListActivity.class);
                startActivity(intent);
                break;
            case R.id.relativelayout3://打电话
                // Opens a confirmation dialog with OK and cancel buttons. Its listener object is
                // given this fragment.
                DialogUtils.createDialogWithButtonRes(getActivity(), new PhoneDialListener(this),
                        "确定拨打？", R.string.li_btn_ok, R.string.li_btn_cancel);
                break;
            case R.id.daishenhe:
                // The four publish shortcuts open MyPublishListActivity with "type" values 1 to 4:
                // daishenhe, weitongguo, yitongguo and yishouchu, in that order.
                Intent intent0 = new Intent(getActivity(), MyPublishListActivity.class);
                intent0.putExtra("type", 1);
                startActivity(intent0);
                break;
            case R.id.weitongguo:
                Intent intent1 = new Intent(getActivity(), MyPublishListActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            case R.id.yitongguo:
                Intent intent2 = new Intent(getActivity(), MyPublishListActivity.class);
                intent2.putExtra("type", 3);
                startActivity(intent2);
                break;
            case R.id.yishouchu:
                Intent intent3 = new Intent(getActivity(), MyPublishListActivity.class);
                intent3.putExtra("type", 4);
                startActivity(intent3);
                break;
            case R.id.my_publish:
                // Does nothing when the session holds no type. A sell_status of "2" opens
                // AccInfoActivity, and any other value opens MyAuthActivity.
                if (SessionManager.getType() == null) return;
                if (SessionManager.getType().getSell_status().equals("2")) {
                    startActivity(new Intent(getActivity(), AccInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyAuthActivity.class));
                }
                break;
            case R.id.daifahuo:
                // The seller shortcuts pass types 2, 3, 4 and 612346 with isSeller true. The buyer
                // shortcuts from daifahuo2 onward pass the same types with isSeller false.
                Intent intent4 = new Intent(getActivity(), OrderListActivity.class);
                intent4.putExtra("type", 2);
                intent4.putExtra("isSeller",true);//是否是卖家
                startActivity(intent4);
                break;
            case R.id.yifahuo:
                Intent intent5 = new Intent(getActivity(), OrderListActivity.class);
                intent5.putExtra("type", 3);
                intent5.putExtra("isSeller",true);//是否是卖家
                startActivity(intent5);
                break;
            case R.id.yiwancheng:
                Intent intent6 = new Intent(getActivity(), OrderListActivity.class);
                intent6.putExtra("type", 4);
                intent6.putExtra("isSeller",true);//是否是卖家
                startActivity(intent6);
                break;
            case R.id.tuikuanliebiao:
                Intent intent7 = new Intent(getActivity(), OrderListActivity.class);
                intent7.putExtra("type", 612346);
                intent7.putExtra("isSeller",true);//是否是卖家
                startActivity(intent7);
                break;
            case R.id.daifahuo2:
                Intent intent8 = new Intent(getActivity(), OrderListActivity.class);
                intent8.putExtra("type", 2);
                intent8.putExtra("isSeller",false);//是否是卖家
                startActivity(intent8);
                break;
            case R.id.daishouhou2:
                Intent intent9 = new Intent(getActivity(), OrderListActivity.class);
                intent9.putExtra("type", 3);
                intent9.putExtra("isSeller",false);//是否是卖家
                startActivity(intent9);
                break;
            case R.id.yiwancheng2:
                Intent intent10 = new Intent(getActivity(), OrderListActivity.class);
                intent10.putExtra("type", 4);
                intent10.putExtra("isSeller",false);//是否是卖家
                startActivity(intent10);
                break;
            case R.id.tuikuanshouhou2:
                Intent intent11 = new Intent(getActivity(), OrderListActivity.class);
                intent11.putExtra("type", 612346);
                intent11.putExtra("isSeller",false);//是否是卖家
                startActivity(intent11);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the register in onCreateView, so events can still
        // reach the handlers between onDestroyView and onDestroy.
        EventBusManager.getInstance().unregister(this);
    }


}
