/*
 * Login screen. A click sends the trimmed account to UserApi.login and shows loading until the
 * answer arrives. On success, the result object is saved through BaseApplication.saveUserInfo, and
 * a Bundle with the account name and type is built before finish. finish then reports that Bundle,
 * or a cancel error, to the AccountAuthenticatorResponse the intent carried. When the intent has
 * no response, finish just closes the screen.
 */
package com.lanvatia.commlib.user.view.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.R;
import com.lanvatia.commlib.user.api.UserApi;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.base.BaseApplication;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.utils.ToastUtil;

/**
 * 登录：输入账号登录，服务器返回的用户保存下来，页面关闭。
 * 由账号管理（AuthenticationService）打开时，把登录的账号交回给它。
 */
public class LoginActivity extends BaseActivity {
    private EditText accountEdit;
    private AccountAuthenticatorResponse response;
    /**
     * Set only after a successful login; finish treats null as a cancelled login.
     */
    private Bundle result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Null when the intent carries no account-manager response, which is the case for a normal
        // launch.
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        accountEdit = findViewById(R.id.et_account);
        // The activity itself is the click listener, so onClick only ever handles this button.
        findViewById(R.id.bt_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String account = accountEdit.getText().toString().trim();
        showLoading();
        UserApi.login(account, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                dismissLoading();
                // Any non-zero code is a failure: msg is shown and the screen stays open, so the
                // user can try again.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                BaseApplication.saveUserInfo(data.getJSONObject("result"), true);
                // Must be built before finish, since finish reads result to choose between
                // onResult and onError.
                result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account);
                // The account type reported is the app's package name.
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, getPackageName());
                finish();
            }
        });
    }

    /**
     * 账号管理打开本页时，登录了交回账号，没有登录交回“已取消”。
     */
    @Override
    public void finish() {
        if (response != null) {
            if (result != null) {
                response.onResult(result);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so that a second finish call cannot report to the same response again.
            response = null;
        }
        super.finish();
    }
}
