package com.netease.idate.login.view;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.c.ad;

class FacebookProfileCallback implements FacebookCallback<ad>  {
	final ExternalLoginManager manager;

	FacebookProfileCallback(ExternalLoginManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(ad result) {
		// The id and token are stored on the manager before login and read back from it.
		manager.facebookId = result.a().b();
		result.a().h();
		manager.facebookToken = result.a().i();
		manager.loginWithFacebook(manager.facebookId, manager.facebookToken);
	}

	/**
	 * Cancel and error leave the manager unchanged.
	 */
	@Override
	public void onCancel() {

	}

	@Override
	public void onError(FacebookException error) {

	}

}
