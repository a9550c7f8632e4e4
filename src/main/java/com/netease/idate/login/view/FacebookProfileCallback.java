/*
 * Facebook login callback that, on success, copies the user id and token from the result's access
 * token onto the manager and starts the manager's Facebook login with them; cancel and error leave
 * the manager unchanged.
 */
package com.netease.idate.login.view;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookProfileCallback implements FacebookCallback<LoginResult>  {
	final ExternalLoginManager manager;

	FacebookProfileCallback(ExternalLoginManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(LoginResult result) {
		manager.facebookId = result.getAccessToken().getUserId();
		manager.facebookToken = result.getAccessToken().getToken();
		// The fields just stored are passed back in, so they must be assigned before this call.
		manager.loginWithFacebook(manager.facebookId, manager.facebookToken);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(FacebookException error) {

	}

}
