/*
 * Transaction callback for string results that only keeps a reference to its external login
 * manager.
 */
package com.netease.idate.login.view;

import com.netease.idate.net.request.TransactionWrapper;

class ResetStringCallback extends TransactionWrapper<String> {
	final ExternalLoginManager manager;

	ResetStringCallback(ExternalLoginManager manager) {
		this.manager = manager;
	}

}
