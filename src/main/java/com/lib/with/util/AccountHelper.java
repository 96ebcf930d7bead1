/*
 * Reads the device's accounts through the system AccountManager. getAccountQuery lazily creates
 * the shared outer instance only to construct inner AccountQuery objects, and every call returns a
 * new query bound to the given context. Each query method fetches the current account list again,
 * so results reflect the accounts present at call time.
 */
package com.lib.with.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;

public class AccountHelper {
    private static AccountHelper instance;

    private AccountHelper() {}

    private AccountQuery newAccountQuery(Context context) {
        return new AccountQuery(context);
    }

    public static AccountQuery getAccountQuery(Context context) {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance.newAccountQuery(context);
    }

    public class AccountQuery {
        private AccountManager accountManager;
        private AccountQuery(Context context) {
            accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        }

        /*to see accounts in a device...*/
        public String[] getAccountNames(){
            String[] accountNames = null;
            Account[] accounts = accountManager.getAccounts();
            if(accounts != null && accounts.length > 0){
                int lenArray = accounts.length;
                accountNames = new String[lenArray];
                for(int i=0; i<lenArray; i++){
                    accountNames[i] = accounts[i].name;
                }
            }
            return accountNames;
        }
        public String[] getEmailAddresses(){
            ArrayList<String> emailAddresses = new ArrayList<>();
            Account[] accounts = accountManager.getAccounts();
            if(accounts != null && accounts.length > 0){
                for(int i=0; i<accounts.length; i++){
                    // Any account name containing '@' counts as an email address; the account type
                    // is not checked.
                    if(accounts[i].name.contains("@")) {
                        emailAddresses.add(accounts[i].name);
                    }
                }
            }
            // The filtered list is turned into an array by PhoneNumberParser, so an empty filter
            // result still goes through that conversion.
            return PhoneNumberParser.of(emailAddresses).toArray();
        }
        public String getGoogleAccountName(){
            String gmailAddress = null;
            Account[] accounts = accountManager.getAccounts();
            if (accounts != null) {
                for(int i=0; i<accounts.length; i++){
                    // Only the first account of type "com.google" is returned; if there is none,
                    // the result stays null.
                    if(accounts[i].type.equals("com.google")){
                        gmailAddress = accounts[i].name;
                        break;
                    }
                }
            }
            return gmailAddress;
        }
    }
}
