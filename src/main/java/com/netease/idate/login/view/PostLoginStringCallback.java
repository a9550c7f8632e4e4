/*
 * Transaction callback for string results that only keeps a reference to its login page.
 */
package com.netease.idate.login.view;

import com.netease.idate.net.request.TransactionWrapper;

class PostLoginStringCallback extends TransactionWrapper<String> {
	final LoginPage loginPage;

	PostLoginStringCallback(LoginPage loginPage) {
		this.loginPage = loginPage;
	}

}
