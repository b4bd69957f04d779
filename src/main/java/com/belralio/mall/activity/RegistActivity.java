/*
 * Registers a new phone account or resets its password, chosen by the "type" intent extra. The
 * user asks for an SMS code, then submits phone, code and password through MallRequest. Server
 * replies come back as EventBus events handled on the main thread. A PhoneVerficode result starts
 * the resend countdown. A successful LoginResolve logs in with the same phone and password, and a
 * LoginResolve2 result stores the session and closes the screen. An InfoBean result ends the reset
 * path. The loading dialog opened by submit is shared with these handlers, which dismiss it.
 */
package com.belralio.mall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.InfoBean;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.bean.LoginResolve2;
import com.belralio.mall.bean.PhoneVerficode;
import com.belralio.mall.http.MallRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.storage.ByteLengthFilter;
import app.storage.CommonUtils;
import app.storage.DialogUtils;

public class RegistActivity extends BaseFragmentActivity implements
		TextWatcher, View.OnClickListener {
	/**
	 * Main-thread handler for the countdown runnable; onDestroy clears everything pending on it.
	 */
	Handler handler = new Handler();
	Button timeCountButton;
	private GEditText verifyCodeEdit;
	private TextView submitButton;
	private GEditText phoneEdit;
	private GEditText passwordEdit;
	// 1: register, otherwise reset password
	int type;
	private TextView agreementView;

	/**
	 * Set back to true each time a code send succeeds, just before the countdown runnable is
	 * posted.
	 */
	final AtomicBoolean canResend = new AtomicBoolean(true);

	private MallRequest api;
	private Dialog loadingDialog;

	/**
	 * Limit handed to ByteLengthFilter on the phone field.
	 */
	static final int phoneMaxLength = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.regist_layout);

		// Defaults to 1, so an intent without the extra opens registration.
		type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			setTitle("注册");
		} else {
			setTitle("找回密码");
		}
		// Registered before any request is made, so replies to the requests below reach the
		// @Subscribe handlers.
		EventBusManager.getInstance().register(this);

		api = new MallRequest();

		initView();

	}

	private void initView() {

		phoneEdit = (GEditText) findViewById(R.id.et_phonenum_reg);
		passwordEdit = (GEditText) findViewById(R.id.et_pwd_phone_reg);
		verifyCodeEdit = (GEditText) findViewById(R.id.et_verfi_code_phone_req);

		timeCountButton = (Button) findViewById(R.id.btn_timecount);
		submitButton = (TextView) findViewById(R.id.btn_regist_submit);
		timeCountButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Stays disabled until afterTextChanged sees all three fields non-empty.
		submitButton.setEnabled(false);
		phoneEdit.setFilters(new InputFilter[] { new ByteLengthFilter(
				phoneMaxLength) });
		phoneEdit.addTextChangedListener(this);
		// PasswordFilter drops spaces and any character CommonUtils measures at two or more bytes.
		passwordEdit.setFilters(new InputFilter[] { new PasswordFilter() });
		passwordEdit.addTextChangedListener(this);
		verifyCodeEdit.addTextChangedListener(this);

		/* agreement */
		agreementView = (TextView) findViewById(R.id.text2);
		agreementView
				.setOnClickListener(new RegistAgreementClickListener(this));
		if (type == 1) {
			submitButton.setText("注 册");
		} else {
			submitButton.setText("重 置");
		}
	}

	// every view click operation
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_timecount:
				// The network check runs before the field checks, and its toast uses the
				// application context.
				if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
					Toast.makeText(
							MyApp.getInstance(),
							MyApp.getInstance().getString(
									R.string.li_sdk_create_room_network_error),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty((phoneEdit.getText().toString()))) {
					Toast.makeText(
							this,
							R.string.text_phone_isempty,	
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
					Toast.makeText(
							this,
							R.string.text_input_rightphone,
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The purpose string sent with the code request follows type: "register" for
				// registration, "repwd" otherwise.
				if (type == 1) {
					api.sendVerifyCode(phoneEdit.getText().toString(),
							"register");
				} else {
					api.sendVerifyCode(phoneEdit.getText().toString(), "repwd");
				}
				break;
			case R.id.btn_regist_submit:
				if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
					Toast.makeText(
							MyApp.getInstance(),
							MyApp.getInstance().getString(
									R.string.li_sdk_create_room_network_error),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Field validation happens inside submit, not here.
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * Validates the input, calls the register or reset API that matches type, and then opens the
	 * progress dialog.
	 */
	private void submit() {
		// Validate
		if (!validateInput()) {
			return;
		}
		// call register or reset password api
		if (api != null) {
			if (type == 1) {
				api.register(phoneEdit.getText().toString(), verifyCodeEdit
						.getText().toString(),
						passwordEdit.getText().toString());
			} else {
				api.resetPasswordByPhone(phoneEdit.getText().toString(),
						verifyCodeEdit.getText().toString(), passwordEdit
								.getText().toString());
			}

		}
		// Kept in a field so each result handler can dismiss it once a reply arrives.
		loadingDialog = DialogUtils.showProgressDialog(
				RegistActivity.this, false, false);
	}

	/**
	 * Password length must be 6 to 16 inclusive: a 5-character password is rejected with a toast,
	 * and 6 or 16 characters pass. An empty phone returns false with no toast.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			return false;
		}
		if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			Toast.makeText(
					this,
					R.string.text_input_rightphone,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		int length = passwordEdit.getText().toString().length();
		if (length < 6 || length > 16) {
			Toast.makeText(
					this,
					R.string.text_alert_regpwd_error,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	// 事件注册
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLoginRs(LoginResolve loginResolve) {
		// On success the dialog stays open while the login request runs with the phone and
		// password still in the fields; LoginResolve2 closes it.
		if (loginResolve.isSuccess()) {
			api.loginWithResolve2(this, phoneEdit.getText().toString(),
					passwordEdit.getText().toString());
		} else {
			DialogUtils.dismissDialog(loadingDialog);
			Toast.makeText(this,
					loginResolve.getErrorObject().getMessage().toString(),
					Toast.LENGTH_SHORT).show();

		}
	}

	/* change password */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLoginRs(InfoBean info) {
		// Dismissed on both outcomes before the toast or finish.
		DialogUtils.dismissDialog(loadingDialog);
		if (info.isSuccess()) {
			showToast("修改成功");
			finish();
		} else {

			Toast.makeText(this, info.getErrorObject().getMessage().toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	// 事件注册
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLoginResolve2(LoginResolve2 loginResolve2) {
		if (loginResolve2.isSuccess()) {
			// The user fields are taken from the JSON in my_contentJson, parsed into a second
			// LoginResolve2, not from the event object itself.
			LoginResolve2 loginSaveResolve2 = new Gson().fromJson(
					loginResolve2.getMy_contentJson().toString(),
					LoginResolve2.class);
			DialogUtils.dismissDialog(loadingDialog);
			saveLoginInfo(loginSaveResolve2);
		} else {
			DialogUtils.dismissDialog(loadingDialog);
			Toast.makeText(this,
					loginResolve2.getErrorObject().getMessage().toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventVerficode(PhoneVerficode phoneVerficode) {
		if (phoneVerficode.isSuccess()) {
			Toast.makeText(this, R.string.text_send_success,
					Toast.LENGTH_SHORT).show();
			// The countdown starts only after the server confirms the send.
			startCountdown();
		} else {
			Toast.makeText(this,
					phoneVerficode.getErrorObject().getMessage().toString(),
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Copies the user fields of the login reply into a LoginResolve, stores it with
	 * SessionManager, and closes the screen.
	 */
	void saveLoginInfo(LoginResolve2 loginResolve2) {
		LoginResolve loginResolve = new LoginResolve();
		loginResolve.setHead_ico(loginResolve2.getHead_ico());
		loginResolve.setIs_bind_email(loginResolve2.getIs_bind_email());
		loginResolve.setBind_email(loginResolve2.getBind_email());
		loginResolve.setAuthcode(loginResolve2.getAuthcode());
		loginResolve.setName(loginResolve2.getName());
		loginResolve.setIs_bind_phone(loginResolve2.getIs_bind_phone());
		loginResolve.setBind_phone(loginResolve2.getBind_phone());
		loginResolve.setApp_im_uuid(loginResolve2.getApp_im_uuid());
		loginResolve.setNikename(loginResolve2.getNikename());
		loginResolve.setUsername(loginResolve2.getUsername());
		loginResolve.setId(loginResolve2.getId());
		// The reply carries no password to copy, so the typed one is stored.
		loginResolve.setPassword(passwordEdit.getText().toString());

		SessionManager.setLogin(loginResolve);
		finish();

	}

	/**
	 * Always posted immediately; RegistCountdownRunnable receives the activity so it can reach its
	 * views and state.
	 */
	private void startCountdown() {
		canResend.set(true);
		handler.post(new RegistCountdownRunnable(this));
	}

	@Override
	protected boolean usesAltTitleBar() {
		return false;
	}

	protected final boolean checkEditText(EditText editText) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message on this handler, so the
		// countdown cannot run after destroy.
		handler.removeCallbacksAndMessages(null);
		EventBusManager.getInstance().unregister(this);
	}

	/**
	 * Called with one character at a time. A character whose CommonUtils byte length is 2 or more
	 * becomes empty, and one measured at 1 is returned unchanged.
	 */
	CharSequence filterInput(String src) {
		if (CommonUtils.getByteLength(src) >= 2) {
			return "";
		}
		return src;
	}

	/**
	 * An input made only of a space shows a toast and inserts nothing. Any other input is rebuilt
	 * character by character through filterInput, so pasting two one-byte letters plus a two-byte
	 * character keeps only the two letters.
	 */
	class PasswordFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// A null source inserts nothing.
			if (source == null)
				return "";
			if (source.toString().equals(" ") || source.toString().equals(" ")) {
				Toast.makeText(RegistActivity.this, R.string.text_no_space,
						Toast.LENGTH_SHORT).show();
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < source.length(); i++) {
				Character charSource = source.charAt(i);
				sb.append(filterInput(charSource.toString()));
			}
			return sb.toString();
		}

	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Shared by all three fields; the submit button is enabled only while phone, password and
		// code are all non-empty.
		if (!TextUtils.isEmpty(phoneEdit.getText().toString())
				&& !TextUtils
						.isEmpty(passwordEdit.getText().toString())
				&& !TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

}
