/*
 * Account settings screen: shows the logged-in user's nickname, bound phone and avatar from
 * SessionManager. Taps open the address, Fapiao and user-info screens, or a logout confirmation
 * dialog. The avatar is reloaded on every onResume, while the nickname and phone are set only once
 * in onCreate.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.SessionManager;

import app.storage.DialogUtils;

public class SettingActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView nickNameView, phoneView;
	private TextView addressView;
	private TextView ticketView;
	private TextView logoutView;
	private RelativeLayout profileLayout;
	private SimpleDraweeView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		setStyledTitle("账户设置", true);
		profileLayout = (RelativeLayout) findViewById(R.id.relativelayout1);
		addressView = (TextView) findViewById(R.id.address);
		ticketView = (TextView) findViewById(R.id.piao);
		logoutView = (TextView) findViewById(R.id.logout);
		nickNameView = (TextView) findViewById(R.id.nike_name);
		phoneView = (TextView) findViewById(R.id.phone);

		// Requires SessionManager to hold a login when the screen is created.
		nickNameView.setText(SessionManager.getLogin().getNikename());
		phoneView.setText(SessionManager.getLogin().getBind_phone());

		avatarView = (SimpleDraweeView) findViewById(R.id.simple);

		addressView.setOnClickListener(this);
		ticketView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		profileLayout.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read from the stored login each time the screen comes to the front, so a changed avatar
		// shows on return.
		avatarView.setImageURI(Uri.parse(SessionManager.getLogin()
				.getHead_ico()));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.address:
				intent = new Intent(this, AddressActivity.class);
				startActivity(intent);
				break;
			case R.id.piao:
				intent = new Intent(this, FapiaoActivity.class);
				startActivity(intent);
				break;
			case R.id.logout:
				// Logout happens only through SettingLogoutDialogListener after the user confirms
				// in this dialog.
				DialogUtils.createDialogWithButtonRes(this,
						new SettingLogoutDialogListener(this), "确定退出登录？",
						R.string.li_btn_ok, R.string.li_btn_cancel);
				break;
			case R.id.relativelayout1:
				intent = new Intent(this, UserInfoActivity.class);

				startActivity(intent);
			default:
				break;
		}
	}
}
