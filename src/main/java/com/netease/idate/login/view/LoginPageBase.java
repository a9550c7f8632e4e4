/*
 * Empty subclass of BaseFragment; it declares no members of its own.
 */
package com.netease.idate.login.view;

import com.netease.idate.common.BaseFragment;

public class LoginPageBase extends BaseFragment {
}
