/*
 * Shows the user's company verification record and opens the screens for re-verification and for
 * viewing photos. Each onResume calls getUserInfo, and the GetinfoBean reply, handled on the main
 * thread, is parsed into info. Its sell_status then picks the layout, and the company fields and
 * photo URLs are filled in. The photo clicks and the right title button read info and the saved
 * URLs, so they depend on a successful reply having arrived first.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.GetinfoBean;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公司信息详情
 */
public class ComInfoActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/**
	 * Null until the first successful reply, and replaced on every resume.
	 */
	private GetinfoBean info;//账号信息
	private TextView companyNameView, companyTypeView, managerNameView,
			managerPhoneView, companyPhoneView, companyAddrView, licenseNumView,
			licenseView,idFrontView,idBackView,otherPhotosView;
	private LinearLayout infoLayout;
	private ImageView statusIcon;
	/**
	 * URLs copied from the company record so the click handler can open them later.
	 */
	private String licensePhotoUrl, idFrontUrl, idBackUrl;
    /**
     * Assigned only when the company has other photos; otherwise it keeps any earlier value.
     */
    List<String> otherPhotoUrls;
    RelativeLayout contractLayout;
    TextView contractView, balanceWayView,balanceAccountView,bankNameView;
    RelativeLayout bankNameLayout,bankAddressLayout;
    TextView bankAddressView, usedContractView;
	private MallRequest api;
	private RelativeLayout noAuthLayout, failMessageLayout;
	private TextView failMessageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cominfo_layout);
		setStyledTitle("公司认证", true);
		// Registered before the first request goes out in onResume.
		EventBusManager.getInstance().register(this);
		api = new MallRequest();
		initViews();
		
	}
	
	private void initViews() {
		balanceWayView = (TextView) findViewById(R.id.jiesuan_type_tv);
		balanceAccountView = (TextView) findViewById(R.id.jiesuan_zhanghu_tv);
		bankNameView = (TextView) findViewById(R.id.kaihuhang_name_tv);
        bankNameLayout = (RelativeLayout) findViewById(R.id.relativelayout16);
        bankAddressLayout = (RelativeLayout) findViewById(R.id.relativelayout17);
        bankAddressView = (TextView) findViewById(R.id.kaihuhang_addess_tv);
        usedContractView = (TextView) findViewById(R.id.zhongshouhetong_tv);
		noAuthLayout = (RelativeLayout) findViewById(R.id.no_renzheng_layout);//未认证显示
		noAuthLayout.setOnClickListener(this);
		failMessageLayout = (RelativeLayout) findViewById(R.id.message_relativelayout1);
        contractLayout = (RelativeLayout) findViewById(R.id.hetong_rl);
        contractView = (TextView) findViewById(R.id.hetong_tv);
		infoLayout = (LinearLayout) findViewById(R.id.line1);
		statusIcon = (ImageView) findViewById(R.id.tips_iv);
		failMessageView = (TextView) findViewById(R.id.message_tv);
		companyNameView = (TextView) findViewById(R.id.com_name);
		companyTypeView = (TextView) findViewById(R.id.com_type);
		managerNameView = (TextView) findViewById(R.id.name_tv);
		managerPhoneView = (TextView) findViewById(R.id.phone_tv);
		companyPhoneView = (TextView) findViewById(R.id.tele_phone);
		companyAddrView = (TextView) findViewById(R.id.address_tv);
		licenseNumView = (TextView) findViewById(R.id.zhi_zhao_code);
		licenseView = (TextView) findViewById(R.id.yingyezhizhao_tv);
		idFrontView = (TextView) findViewById(R.id.id_tv);
		idBackView = (TextView) findViewById(R.id.id_tv2);
		otherPhotosView = (TextView) findViewById(R.id.chejian_tv);
		licenseView.setOnClickListener(this);
		idFrontView.setOnClickListener(this);
		idBackView.setOnClickListener(this);
		otherPhotosView.setOnClickListener(this);
        contractView.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetched on every resume, so coming back from MyAuthActivity shows the current status.
		api.getUserInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.getInstance().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUserInfo(GetinfoBean responseBean) {
		if (responseBean.isSuccess()) {//获取成功
			Gson gson = new Gson();
			// All fields used below come from this parsed copy, not from the event object itself.
			info = gson.fromJson(responseBean.getMy_contentJson().toString(), GetinfoBean.class);
			if(info.getUserInfo().getSell_status().equals("0")){//未认证
				failMessageLayout.setVisibility(View.GONE);
				statusIcon.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				statusIcon.setVisibility(View.GONE);
				noAuthLayout.setVisibility(View.VISIBLE);
			}else{
				// The failure block is hidden here and shown again below only for statuses 3 and
				// 4.
				failMessageLayout.setVisibility(View.GONE);
				infoLayout.setVisibility(View.VISIBLE);
				statusIcon.setVisibility(View.VISIBLE);
				noAuthLayout.setVisibility(View.GONE);
				
				GetinfoBean.CompanyBean companyBean = info.getCompany();
				companyNameView.setText(companyBean.getCompany_name());
				companyTypeView.setText(companyBean.getCompany_type());
				managerNameView.setText(companyBean.getManager_name());
				managerPhoneView.setText(companyBean.getManager_phone());
				companyPhoneView.setText(companyBean.getCompany_phone());
				companyAddrView.setText(companyBean.getCompany_addr());
				licenseNumView.setText(companyBean.getLicense_num());

				licensePhotoUrl = companyBean.getLicense_photo_url();
				idFrontUrl = companyBean.getManager_idphoto_url();
				idBackUrl = companyBean.getManager_idphoto_back_url();

                balanceWayView.setText(companyBean.getBalance_way());
                balanceAccountView.setText(companyBean.getBalance_account());

                // The bank rows are made visible only for the bank-card balance way and are not
                // hidden here, so other ways keep the layout's default visibility.
                if(companyBean.getBalance_way().equals("银行卡")){
					bankNameLayout.setVisibility(View.VISIBLE);
					bankNameView.setText(companyBean.getBank_name());
					bankAddressLayout.setVisibility(View.VISIBLE);
					bankAddressView.setText(companyBean.getBank_address());

				}

				// A new listener holding this activity is attached on each successful reply.
				usedContractView.setOnClickListener(new ComInfoPolicyClickListener(this));


				// Visibility depends on getOther_photo, while the URLs themselves come from
				// getOther_photo_urls.
				if(companyBean.getOther_photo().size() > 0){
					otherPhotosView.setVisibility(View.VISIBLE);
					otherPhotoUrls = companyBean.getOther_photo_urls();
				}else{
					otherPhotosView.setVisibility(View.GONE);
				}
				
			}if(info.getUserInfo().getSell_status().equals("1")){//审核中
				statusIcon.setImageResource(R.drawable.auditing);
				
			}if(info.getUserInfo().getSell_status().equals("2")){//审核通过
				statusIcon.setImageResource(R.drawable.pass);

			}if(info.getUserInfo().getSell_status().equals("3")){//审核失败
				// The right button's click reaches onRightBtnClick, which passes info on to
				// MyAuthActivity.
				setRightText("重新认证");
				statusIcon.setImageResource(R.drawable.fail);
				failMessageLayout.setVisibility(View.VISIBLE);
				failMessageView.setText(info.getUserInfo().getSell_fail_intro());

			}if(info.getUserInfo().getSell_status().equals("4")){//禁用
				setRightText("重新认证");
				statusIcon.setImageResource(R.drawable.forbidden);
				failMessageLayout.setVisibility(View.VISIBLE);
				failMessageView.setText(info.getUserInfo().getSell_fail_intro());
			}
			
			
			
		} else {
			Toast.makeText(this, responseBean.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void onRightBtnClick(View v) {
		super.onRightBtnClick(v);
		Gson gson = new Gson();
		// The current info is serialized with Gson and passed under the extra key data; if no
		// reply has arrived yet, info is still null.
		String data = gson.toJson(info);
		Intent intent = new Intent(this, MyAuthActivity.class);
		intent.putExtra("data", data);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// One intent and one list serve every photo case; each case puts its URLs under the extra
		// key list before starting PhotoViewActivity.
		Intent intent = new Intent(ComInfoActivity.this,PhotoViewActivity.class);
		List<String> list = new ArrayList<String>();
		switch (v.getId()) {
			case R.id.no_renzheng_layout:
				startActivity(new Intent(this, MyAuthActivity.class));
				break;
			case R.id.yingyezhizhao_tv:
				list.clear();
				list.add(licensePhotoUrl);

				// The cast to ArrayList lets the Serializable putExtra overload take the list,
				// which was created as an ArrayList above.
				intent.putExtra("list",(ArrayList<String>) list);
				startActivity(intent);
				break;
			case R.id.id_tv:
				list.clear();
				list.add(idFrontUrl);

				intent.putExtra("list",(ArrayList<String>) list);
				startActivity(intent);
				break;
			case R.id.id_tv2:
				list.clear();
				list.add(idBackUrl);

				intent.putExtra("list",(ArrayList<String>) list);
				startActivity(intent);
				break;
			case R.id.chejian_tv:
				list.clear();
				// Adds every other-photo URL saved from the last reply that had such photos.
				list.addAll(otherPhotoUrls);

				intent.putExtra("list",(ArrayList<String>) list);
				startActivity(intent);
				break;
            case R.id.hetong_tv:
                // Agreement photos are read directly from info, and nothing opens when that list
                // is empty.
                if (info.getCompany().getAgreement_photos_urls().size() > 0) {
                    List<String> urls = new ArrayList<String>();
                    // Copies the URLs into a new ArrayList so they can go into the intent as a
                    // Serializable extra.
                    for (int i=0; i < info.getCompany().getAgreement_photos_urls().size(); i++){
                        urls.add(info.getCompany().getAgreement_photos_urls().get(i));
                    };
                    Intent intent2 = new Intent(ComInfoActivity.this,PhotoViewActivity.class);
                    intent2.putExtra("list",(ArrayList<String>) urls);
                    startActivity(intent2);
                }
                break;

			default:
				break;
		}
	}
}
