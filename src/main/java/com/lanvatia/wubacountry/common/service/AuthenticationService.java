/*
 * Android service that hands the system's account framework an account authenticator through its
 * binder. When an account of this type is added, the authenticator does not create the account
 * itself. It returns a bundle holding an intent for LoginActivity, and the intent carries the
 * framework's response object. Every other authenticator operation returns null.
 */
package com.lanvatia.wubacountry.common.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanvatia.commlib.user.view.activity.LoginActivity;

public class AuthenticationService extends Service {
    private AccountAuthenticator authenticator;

    /**
     * Creates the authenticator lazily, so onBind still gets an instance if it runs while the
     * field is null.
     */
    private AccountAuthenticator getAuthenticator(){
        if(authenticator==null){
            authenticator = new AccountAuthenticator(this);
        }
        return authenticator;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return getAuthenticator().getIBinder();
    }

    /**
     * Builds the authenticator as soon as the service starts, so getAuthenticator normally returns
     * this instance. The log call runs at error level under a fixed tag.
     */
    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
        Log.e("AccountAuthenticator", "AuthenticationService");
    }

    /**
     * Inner, non-static class, so addAccount can use the enclosing service as the Context for its
     * intent.
     */
    class AccountAuthenticator extends AbstractAccountAuthenticator {

        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                                 String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Because the bundle holds KEY_INTENT rather than an account, the framework starts
            // this intent and does not finish the add. The response passed as an extra lets the
            // launched screen reply to the framework.
            Intent intent = new Intent(AuthenticationService.this,LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE,response);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT,intent);
            return bundle;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            return null;
        }
    }
}
