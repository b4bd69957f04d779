/*
 * Lets a logged-in user replace the bound phone number by asking MallRequest for a verification
 * code, then sending the phone and code to changeBindPhone. Both replies come back as EventBus
 * events on the main thread. A PhoneVerficode reply starts a countdown that is posted on handler.
 * An InfoBean reply either writes the new number into the session login and closes the screen, or
 * shows the server message. The submit button follows the two text fields, and onDestroy clears
 * pending handler work and unregisters from the bus.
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
import android.widget.TextView;
import android.widget.Toast;

import app.storage.ByteLengthFilter;
import app.storage.CommonUtils;
import app.storage.DialogUtils;

import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.InfoBean;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.bean.PhoneVerficode;
import com.belralio.mall.http.MallRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeUserPhoneActivity extends BaseFragmentActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Byte limit handed to ByteLengthFilter for the phone field in onCreate.
	 */
	static final int maxPhoneLength = 11;

	private GEditText phoneEdit, codeEdit;
	Button sendCodeButton;
	private TextView submitButton;
	private MallRequest api;
	private Dialog loadingDialog;
	/**
	 * Created with the activity on the main thread, so posted runnables run there; onDestroy
	 * removes everything still queued on it.
	 */
	Handler handler = new Handler();
	/**
	 * Reset to true in startCountdown each time a code is sent, before the countdown runnable is
	 * posted.
	 */
	final AtomicBoolean counting = new AtomicBoolean(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusManager.getInstance().register(this);
		setContentView(R.layout.change_phone_info);
		setStyledTitle("修改手机号",true);
		EventBusManager.getInstance().register(this);

		api = new MallRequest();
		phoneEdit = (GEditText) findViewById(R.id.et_phonenum_reg);
		codeEdit = (GEditText) findViewById(R.id.et_verfi_code_phone_req);
		sendCodeButton = (Button) findViewById(R.id.btn_timecount);
		submitButton = (TextView) findViewById(R.id.btn_regist_submit);
			sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Starts disabled; afterTextChanged turns it on once both fields hold text.
		submitButton.setEnabled(false);

		// setFilters replaces any filters from the layout, so the byte-length limit is the only
		// filter on the phone field.
		phoneEdit.setFilters(new InputFilter[]{
				new ByteLengthFilter(maxPhoneLength)
		});
		// Both fields share this activity as watcher, so a change in either one re-evaluates the
		// submit button.
		phoneEdit.addTextChangedListener(this);
		codeEdit.addTextChangedListener(this);
	}

	/**
	 * Rejects a lone space with a toast, and otherwise drops each character that filterCharacter
	 * measures as two or more bytes. For example, pasting a three-character string whose middle
	 * character measures two bytes keeps only the outer two.
	 */
	class SpaceFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			if (source == null) {
				// Returning an empty string makes the framework insert nothing for this edit.
				return "";
			}
			if (source.toString().equals(" ") || source.toString().equals(" ")) {
				Toast.makeText(ChangeUserPhoneActivity.this, R.string.text_no_space, Toast.LENGTH_SHORT).show();
				return "";
			} else {
				// Builds the replacement one character at a time, so only the multi-byte
				// characters are removed and the rest keep their order.
				StringBuilder buffer = new StringBuilder();
				for (int i = 0; i < source.length(); i++) {
					buffer.append(filterCharacter(String.valueOf(source.charAt(i))));
				}
				return buffer.toString();
			}
		}
	}

	/**
	 * Keeps a one-character string unless CommonUtils counts it as two or more bytes, in which
	 * case it becomes empty.
	 */
	CharSequence filterCharacter(String source) {
		if (CommonUtils.getByteLength(source) >= 2) {
			return "";
		} else {
			return source;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_timecount:
				// The send-code path checks the network, then that the field is not empty, then
				// the phone format. It stops at the first failure with a toast, and only sends the
				// request with the purpose string bind when all three pass.
				if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
					Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
					Toast.makeText(this, R.string.text_phone_isempty, Toast.LENGTH_SHORT).show();
					return;
				}
				if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
					Toast.makeText(this, R.string.text_input_rightphone, Toast.LENGTH_SHORT).show();
					return;
				}
				// The result arrives later as a PhoneVerficode event, handled by onEventVerficode.
				api.sendVerifyCode(phoneEdit.getText().toString(), "bind");
				return;
			case R.id.btn_regist_submit:
				// The submit path checks only the network here; the phone is validated inside
				// submitChange.
				if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
					Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
					return;
				}
				submitChange();
				return;
			default:
				break;
		}
	}


	/**
	 * Sends the request only when isPhoneValid passes. The code field is not checked here, because
	 * afterTextChanged keeps the button disabled while that field is empty.
	 */
	private void submitChange() {
		if (isPhoneValid()) {

			if (api != null) {
				api.changeBindPhone(phoneEdit.getText().toString(), codeEdit.getText().toString());
			}
			// The progress dialog is dismissed in onEventChangePhone on both the success and the
			// failure path.
			loadingDialog = DialogUtils.showProgressDialog(this, false, false);
		}
	}

	/**
	 * An empty field returns false with no message, while a malformed number also shows a toast.
	 * In both cases submitChange sends nothing and shows no dialog.
	 */
	private boolean isPhoneValid() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			return false;
		}
		if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			Toast.makeText(this, R.string.text_input_rightphone, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Reply to changeBindPhone. On success it stores the text currently in the phone field, not a
	 * copy of what was sent, into the cached login, and writes that login back through
	 * SessionManager.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventChangePhone(InfoBean rs) {
		if (rs.isSuccess()) {
			DialogUtils.dismissDialog(loadingDialog);
			LoginResolve loginResolve = SessionManager.getLogin();
			loginResolve.setBind_phone(phoneEdit.getText().toString());
			SessionManager.setLogin(loginResolve);
			showToast("修改成功");
			finish();
		} else {
			DialogUtils.dismissDialog(loadingDialog);
			// On failure the screen stays open with the server's message, so the user can correct
			// the input and submit again.
			Toast.makeText(this, rs.getErrorObject().getMessage().toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventVerficode(PhoneVerficode rs) {
		// Only a successful send starts the countdown; a failure shows the server message and
		// nothing else.
		if (rs.isSuccess()) {
			Toast.makeText(ChangeUserPhoneActivity.this,
					R.string.text_send_success, Toast.LENGTH_SHORT).show();
			startCountdown();

		} else {
			Toast.makeText(this, rs.getErrorObject().getMessage().toString(), Toast.LENGTH_SHORT).show();
		}
	}

	private void startCountdown() {
		// Setting the flag before posting means a new countdown always begins in the running
		// state, even after an earlier one has ended.
		counting.set(true);
		handler.post(new ChangePhoneCountdownRunnable(this));
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Runs for edits in either field. For example, a typed phone with an empty code keeps
		// submit disabled until the first code character is entered.
		if (!TextUtils.isEmpty(phoneEdit.getText().toString())
				&& !TextUtils.isEmpty(codeEdit.getText().toString())) {
			submitButton.setEnabled(true);

		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, so no countdown step runs after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		EventBusManager.getInstance().unregister(this);
	}

	@Override
	protected boolean usesAltTitleBar() {
		return false;
	}
}
