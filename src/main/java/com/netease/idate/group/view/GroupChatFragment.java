/*
 * Shows the group chat screen in one of three roles: creating a new group when groupId is -1,
 * viewing an existing group as owner or member, or viewing as a non-member who may join. onCreate
 * registers a protocol callback and an EventBus subscriber and requests the system portraits.
 * onCreateView inflates and wires the views and then calls onFirstVisible, which requests the
 * group; bindGroupInfo fills the page from a ChatGroupInfo and picks the role. The members list is
 * the shared model for the grid adapter, the selection helpers and the create-button check.
 * sysPortraitId, portraitPath and the crop strings record whichever portrait was picked last,
 * either a system portrait or a cropped local image.
 */
package com.netease.idate.group.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.widget.PortraitChooseListener;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.engagement.widget.SysPortraitPanel;
import com.netease.engagement.widget.VisibilityListener;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.event.UpgradeGroupChatEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.ChatGroupInfo;
import com.netease.service.protocol.meta.GroupEditInfo;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.meta.SysPortraitInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建/查看群聊，查看被邀请者状态
 *
 */
@SuppressLint("InflateParams")
public class GroupChatFragment extends BaseFragment implements
		PortraitChooseListener {
	/**
	 * Set to this fragment in onCreate and handed to the request callbacks as their host fragment.
	 */
	private Fragment fragmentContext;
	LayoutInflater inflater;
	/**
	 * -1 means there is no group yet; onCreate derives createMode from it, so newInstance must set
	 * it before the fragment is created.
	 */
	long groupId = -1;
	long ownerId = -1;
	private long memberCount = 0;
	/**
	 * Users invited but not yet joined; it feeds the create-mode title and the unjoin setting,
	 * which is clickable only when this is above zero.
	 */
	long invitedCount = 0;
	/**
	 * Member cap including the owner, so the titles show groupLimit - 1 as the invite cap. The
	 * default is 100; onCreate replaces it with a positive configured limit, and bindGroupInfo
	 * uses the VIP limit for level-1 groups.
	 */
	int groupLimit = 100;
	/**
	 * Whether a portrait has been chosen
	 */
	private boolean portraitChanged = false;

	/**
	 * Number of members being added
	 */
	private int addedCount;

	boolean createMode = false;
	boolean isOwner = false;
	/**
	 * Set in bindGroupInfo when the current user's uid is missing from members; it selects the
	 * audience role.
	 */
	boolean notMember = false;
	/**
	 * Id of the chosen system portrait, or -1 when nothing is chosen or a cropped local image was
	 * picked.
	 */
	int sysPortraitId = -1;
	/**
	 * 选择的本地图片路径
	 */
	private String tempImagePath;
	/**
	 * 剪辑后的头像图片路径
	 */
	private String croppedImagePath;

	/** 本地图片路径(不包含剪辑后的图片) */
	String portraitPath;
	/**
	 * Crop rectangle as strings, split from the crop result's "coordinate" extra in x, y, w, h
	 * order and sent with an uploaded portrait.
	 */
	String cropX, cropY, cropW, cropH;

	/**
	 * Filled by SysPortraitLoadCallback; it stays null until that request succeeds.
	 */
	SysPortraitInfo[] sysPortraits;
	SysPortraitPanel chooserHelper;
	// **
	// common views
	// **
	CircleImageView headView;
	private TextView headHint;
	private TextView headEditIcon;
	private TextView headVipIcon;
	private ViewGroup nameLayout;
	TextView nameText;
	private TextView nameEditButton;
	EditText nameEdit;
	TextView memberTitle;
	private TextView viewAllButton;
	private GridView memberGrid;

	// anti-harassment
	private ViewGroup antiHarassmentLayout;
	private SlideSwitch antiHarassmentSwitch;
	/** 聊天背景 */
	private ViewGroup backgroundLayout;
	View newTag;
	/** 举报群聊 */
	private ViewGroup reportLayout;
	/** for create,join button */
	private TextView createButton;
	private View creatingPadding;
	/** for delete,quit button */
	private TextView quitButton;
	/** 群升级 */
	private ViewGroup upgradeLayout;
	private TextView upgradeContentText;
	private ViewGroup settingsLayout;
	ViewGroup unjoinLayout;
	TextView unjoinCountText;
	RelativeLayout containerLayout;

	// **
	// cached views
	// **
	Dialog exitDialog, portraitDialog, nameDialog, progressDialog;
	/** group name edit for dialog */
	EditText dialogNameEdit;
	String pendingName;
	ChatGroupInfo groupInfo;
	GroupChatMemberAdapter memberAdapter;
	/**
	 * Model for the grid. initViews seeds it with only the current user, bindGroupInfo replaces it
	 * with the server's members, and in create mode people from the picker are appended.
	 */
	List<SmallPortraitInfo> members = new ArrayList<SmallPortraitInfo>();
	/** max members shown in grid view */
	private int maxShownMembers = 19;
	/**
	 * Subset that bindGroupInfo copies from the group's members for display.
	 */
	List<SmallPortraitInfo> shownMembers = new ArrayList<SmallPortraitInfo>();

	// ********************************************************************************
	// **
	// listeners
	// **
	View.OnClickListener clickListener = new GroupChatClickListener(this);

	/** 开启/关闭免打扰 */
	private VisibilityListener switchListener = new ToggleListener(this);

	/** 检查群名变化 */
	private TextWatcher nameWatcher = new NameTextWatcher(this);
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	private ResultCallback protocolListener = new LoopBackListener(this);
	boolean submitted;

	/**
	 * Leaving groupId at -1 by not using this factory puts the fragment in create mode.
	 */
	public static GroupChatFragment newInstance(long groupId) {
		GroupChatFragment groupChatFragment = new GroupChatFragment();
		groupChatFragment.groupId = groupId;
		return groupChatFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentContext = this;
		// Added here and removed in onDestroy, so the callback lives for the whole fragment and
		// not just its view.
		ProtocolManager.getInstance().addCallback(protocolListener);
		// Decided once here; all later view setup and the back-press check branch on it.
		createMode = (groupId == -1);
		IdateApi.getInstance().getSysPortraitList(1,
				new SysPortraitLoadCallback(this, fragmentContext));
		// A limit of zero or less keeps the default of 100.
		UserInfoConfig userinfoConfig = ConfigManager.getInstance().getUserInfoConfig();
		if (userinfoConfig.getGroupLimit() > 0) {
			groupLimit = userinfoConfig.getGroupLimit();
		}
		// Guarded because EventBus throws when an already registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ActivityEngagementBase) getActivity())
				.getTitleBar()
				.setTitle(
						createMode ? R.string.groupchat_create
								: R.string.groupchat_profile);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = this.inflater.inflate(R.layout.fragment_groupchat_layout,
				container, false);
		initViews(view);
		// Runs right after initViews, so the group request starts only once the views it fills
		// exist.
		onFirstVisible();
		return view;
	}

	/**
	 * Builds the current user's grid entry from the account. Nick and crown come from the cached
	 * user info and stay unset when none is cached.
	 */
	private SmallPortraitInfo createSelfMember() {
		SmallPortraitInfo self = new SmallPortraitInfo();
		self.setUid(AccountManager.getInstance().getUserIdLong());
		self.setPortraitUrl192(AccountManager.getInstance().getAvatarUrl());
		self.setIsVip(AccountManager.getInstance().isVip());
		self.setSex(AccountManager.getInstance().getSex());
		UserInfo selfInfo = MemoryDataCenter.getInstance().getUserInfo();
		if (selfInfo != null) {
			self.setNick(selfInfo.nick);
			self.setCrownId(selfInfo.crownId);
		}
		return self;
	}

	private void initViews(View view) {

		// **
		// head
		// **
		headView = (CircleImageView) view
				.findViewById(R.id.groupchat_headview);
		headView.setOnClickListener(clickListener);

		headHint = (TextView) view.findViewById(R.id.groupchat_headview_hint);
		headEditIcon = (TextView) view
				.findViewById(R.id.groupchat_headview_edit_icon);
		// name
		nameLayout = (ViewGroup) view.findViewById(R.id.groupchat_name_layout);
		nameText = (TextView) view.findViewById(R.id.groupchat_name_textview);
		nameEditButton = (TextView) view.findViewById(R.id.groupchat_name_edit);
		nameEditButton.setOnClickListener(clickListener);
		nameEditButton.setVisibility(View.INVISIBLE);

		nameEdit = (EditText) view.findViewById(R.id.groupchat_name_edittext);
		nameEdit.addTextChangedListener(nameWatcher);

		// memebers
		memberTitle = (TextView) view.findViewById(R.id.groupchat_member_title);
		// With no invites and the default limit this reads 0/99, because the limit counts the
		// owner.
		memberTitle.setText(getString(R.string.groupchat_invite_title,
				invitedCount + "/" + (groupLimit - 1)));
		memberTitle.setVisibility(View.INVISIBLE);
		viewAllButton = (TextView) view.findViewById(R.id.groupchat_viewall);
		viewAllButton.setOnClickListener(clickListener);
		viewAllButton.setVisibility(View.INVISIBLE);
		memberGrid = (GridView) view.findViewById(R.id.groupchat_gridview);
		memberGrid.setNumColumns(GRID_NUM_COLUMNS);
		memberGrid.setVerticalSpacing(DensityUtils.dpToPx(getActivity(),
				GRID_VERTICAL_SPACING));
		// Spreads the width left after 264 dp over the three gaps between four columns. For
		// example, a 1080 px wide screen at density 3 gives (1080 - 792) / 3 = 96 px.
		memberGrid.setHorizontalSpacing((getResources().getDisplayMetrics().widthPixels - DensityUtils
				.dpToPx(getContext(), GRID_AVAILABLE_WIDTH)) / 3);
		memberGrid.setOnItemClickListener(itemClickListener);
		// The current user always starts as a member; MIN_MEMBER_COUNT_CREATE counts this entry in
		// the create checks.
		members.add(createSelfMember());
		memberAdapter = new GroupChatMemberAdapter(this);
		memberGrid.setAdapter(memberAdapter);

		// action button
		createButton = (TextView) view.findViewById(R.id.groupchat_create);
		createButton.setOnClickListener(clickListener);
		creatingPadding = view
				.findViewById(R.id.groupchat_creating_paddingbottm);

		quitButton = (TextView) view.findViewById(R.id.groupchat_quit);
		quitButton.setOnClickListener(clickListener);

		headVipIcon = (TextView) view.findViewById(R.id.groupchat_headview_vip_icon);
		// **
		// setting
		// **
		settingsLayout = (ViewGroup) view.findViewById(R.id.groupchat_settings);
		settingsLayout.setVisibility(View.GONE);
		unjoinLayout = (ViewGroup) view
				.findViewById(R.id.groupchat_setting_unjoin);
		unjoinLayout.setOnClickListener(clickListener);
		TextView sub = (TextView) unjoinLayout.findViewById(R.id.tag_title);
		sub.setText(R.string.groupchat_setting_unjoin);
		antiHarassmentLayout = (ViewGroup) view
				.findViewById(R.id.groupchat_setting_anti_harassment);
		sub = (TextView) antiHarassmentLayout.findViewById(R.id.tag_title);
		sub.setText(R.string.groupchat_setting_anti_harassment);
		antiHarassmentSwitch = (SlideSwitch) antiHarassmentLayout
				.findViewById(R.id.tag_switch);
		antiHarassmentSwitch.setOnChangedListener(switchListener);
		backgroundLayout = (ViewGroup) view
				.findViewById(R.id.groupchat_setting_background);
		sub = (TextView) backgroundLayout.findViewById(R.id.tag_title);
		sub.setText(R.string.str_chat_setting_background);
		newTag = backgroundLayout.findViewById(R.id.tag_new);
		newTag.setVisibility(AppSettings.isChatBackgroundNew() ? View.VISIBLE : View.GONE);
		backgroundLayout.setOnClickListener(clickListener);
		reportLayout = (ViewGroup) view
				.findViewById(R.id.groupchat_setting_report);
		sub = (TextView) reportLayout.findViewById(R.id.tag_title);
		sub.setText(R.string.groupchat_setting_report);
		reportLayout.setOnClickListener(clickListener);

		upgradeLayout = (ViewGroup) view
				.findViewById(R.id.groupchat_setting_upgrade);
		sub = (TextView) upgradeLayout.findViewById(R.id.tag_title);
		sub.setText(R.string.groupchat_upgrade);
		upgradeLayout.setOnClickListener(clickListener);
		upgradeContentText = (TextView) upgradeLayout
				.findViewById(R.id.tag_content);

		// The owner is the current user, the name is typed inline, and the create button stays
		// disabled until refreshCreateButton sees a name, an invitee and a portrait.
		if (createMode) {
			ownerId = AccountManager.getInstance().getUserIdLong();
			// 群头像未选择时为空
			headView.setImageResource(0);
			headHint.setVisibility(View.VISIBLE);
			// 创建时群名称可编辑
			nameLayout.setVisibility(View.GONE);
			nameEdit.setVisibility(View.VISIBLE);
			headEditIcon.setVisibility(View.INVISIBLE);
			createButton.setEnabled(false);
			createButton.setVisibility(View.VISIBLE);
			creatingPadding.setVisibility(View.VISIBLE);
			memberTitle.setVisibility(View.VISIBLE);
		} else {
			headView.setImageResource(R.drawable.bg_portrait_people_default_round_l);
			headHint.setVisibility(View.INVISIBLE);
			nameLayout.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.GONE);
			headEditIcon.setVisibility(View.INVISIBLE);
			createButton.setVisibility(View.GONE);
			creatingPadding.setVisibility(View.GONE);
		}

		// Looked up by the same id as backgroundLayout, so this title and the VIP-only visibility
		// are set after the values assigned above.
		chatBackgroundLayout = (ViewGroup) view.findViewById(R.id.groupchat_setting_background);
		TextView chatBgTV = (TextView) chatBackgroundLayout.findViewById(R.id.tag_title);
		chatBgTV.setText(getResources().getText(R.string.chat_set_bg));
		chatBackgroundLayout.setOnClickListener(clickListener);
		chatBackgroundLayout.setVisibility(AccountManager.getInstance()
				.isVip() ? View.VISIBLE : View.GONE);
	}

	private static final int GRID_NUM_COLUMNS = 4;
	private static final int GRID_VERTICAL_SPACING = 16;
	private static final int GRID_AVAILABLE_WIDTH = 264;
	private ViewGroup chatBackgroundLayout;

	/**
	 * Replaces members and shownMembers with the server's data, works out isOwner and notMember,
	 * and then shows the controls for owner, member or audience. The settings block appears for
	 * owners and members; the create button turns into a join button for the audience.
	 */
	void bindGroupInfo(ChatGroupInfo groupInfo) {
		this.groupInfo = groupInfo;
		nameText.setText(this.groupInfo.getName());
		memberCount = this.groupInfo.getMemberCount();
		invitedCount = this.groupInfo.getInvitedCount();
		// Only level-1 groups switch to the VIP limit, and only when that limit is configured
		// above zero.
		if(this.groupInfo.getGroupLevel() == 1){
			UserInfoConfig userinfoConfig = ConfigManager.getInstance().getUserInfoConfig();
			if (userinfoConfig.getVipGroupLimit() > 0) {
				groupLimit = userinfoConfig.getVipGroupLimit();
			}
		}
		ownerId = groupInfo.getOwner();
		isOwner = (ownerId == AccountManager.getInstance().getUserIdLong());
		members.clear();
		shownMembers.clear();
		members.addAll(Arrays.asList(groupInfo.getMembers()));
		// number of members shown in the grid
		int showCount = 0;
		// Below the limit, the grid shows up to maxShownMembers: 5 members show 5 and 30 show 19.
		// At or above the limit, showCount is set to maxShownMembers + 1, which is 20.
		if (this.groupInfo.getMemberCount() < groupLimit) {
			showCount = maxShownMembers > members.size() ? members.size()
					: maxShownMembers;
		} else {
			showCount = maxShownMembers + 1;
		}
		for (int index = 0; index < showCount; index++) {
			shownMembers.add(groupInfo.getMembers()[index]);
		}
		// Must run after members is refilled, because isSelfInMembers scans that list.
		notMember = !this.isSelfInMembers();
		memberAdapter.notifyDataSetChanged();
		loadPortrait(groupInfo.getPortraitUrl306());
		memberTitle.setText(getString(R.string.groupchat_member_title,
				memberCount));
		memberTitle.setVisibility(View.VISIBLE);
		viewAllButton.setVisibility(View.VISIBLE);

		// Owners and members see the settings. For an owner, the upgrade row then reads as done
		// when the group level is above zero.
		if (isOwner || !notMember) {
			settingsLayout.setVisibility(View.VISIBLE);
			unjoinCountText = (TextView) unjoinLayout
					.findViewById(R.id.tag_content);
			unjoinCountText.setText(getString(R.string.groupchat_setting_unjoin_count,
					invitedCount));
			unjoinCountText.setVisibility(View.VISIBLE);
			// The unjoin entry is clickable only while someone is still invited.
			unjoinLayout.setEnabled(invitedCount > 0);
			antiHarassmentSwitch.setCheck(groupInfo.getDnd() == 1);
		}

		// actions
		if (isOwner) {
			// owner
			headEditIcon.setVisibility(View.VISIBLE);
			nameEditButton.setVisibility(View.VISIBLE);
			quitButton.setText(R.string.groupchat_dismiss);
			quitButton.setVisibility(View.VISIBLE);

			upgradeLayout.setVisibility(View.VISIBLE);
			TextView textView = (TextView) upgradeLayout
					.findViewById(R.id.tag_content);
			if (this.groupInfo.getGroupLevel() > 0) {
				textView.setText(getString(R.string.groupchat_upgrade_sucess));
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setText("");
			}
		} else if (!notMember) {
			// member
			headEditIcon.setVisibility(View.INVISIBLE);
			nameEditButton.setVisibility(View.INVISIBLE);
			quitButton.setText(R.string.groupchat_leave);
			quitButton.setVisibility(View.VISIBLE);

			upgradeLayout.setVisibility(View.GONE);
		} else {
			// audience
			headEditIcon.setVisibility(View.INVISIBLE);
			nameEditButton.setVisibility(View.INVISIBLE);
			quitButton.setVisibility(View.GONE);
			createButton.setText(R.string.groupchat_join);
			createButton.setVisibility(View.VISIBLE);
			creatingPadding.setVisibility(View.VISIBLE);

			upgradeLayout.setVisibility(View.GONE);
		}

		// vip图标
		if(this.groupInfo.getGroupLevel() > 0){
			// The VIP badge follows the group level: shown above zero and hidden otherwise.
			headVipIcon.setVisibility(View.VISIBLE);
		}else{
			headVipIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onCreate.
		ProtocolManager.getInstance().removeCallback(protocolListener);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onFirstVisible() {
		// Create mode has no group to fetch yet.
		if (!createMode) {
			IdateApi.getInstance().getGroupChat(groupId,
					new GroupInfoCallback(this, fragmentContext));
		}
	}

	/** 检查创建状态下的提交按钮是否可用 */
	final void refreshCreateButton() {
		// Needs a non-empty name, more than one member (the current user plus at least one
		// invitee) and a chosen portrait.
		createButton
				.setEnabled(nameEdit.getText().length() > 0
						&& members.size() > MIN_MEMBER_COUNT_CREATE
						&& portraitChanged);
	}

	/** 当前用户是否在成员列表中 */
	private boolean isSelfInMembers() {
		for (SmallPortraitInfo member : members) {
			if (member.getUid() == AccountManager.getInstance()
					.getUserIdLong()) {
				return true;
			}
		}
		return false;
	}

	/** list member uids, only the chosen ones if selectedOnly */
	long[] getSelectedUids(boolean selectedOnly) {
		// Keeps the order of members. For example, with selectedOnly and only the second of three
		// members chosen, the result holds one uid.
		List<Long> idList = new ArrayList<Long>();
		for (SmallPortraitInfo member : members) {
			if (selectedOnly) {
				if (member.isChoosed()) {
					idList.add(member.getUid());
				}
			} else {
				idList.add(member.getUid());
			}
		}
		long[] uids = new long[idList.size()];
		for (int i = 0; i < idList.size(); i++) {
			uids[i] = idList.get(i);
		}
		return uids;
	}

	/**
	 * Keeps only the members whose chosen flag is false, turns off delete mode on the adapter and
	 * redraws the grid.
	 */
	final void removeUnselected() {
		List<SmallPortraitInfo> unSelectedList = new ArrayList<SmallPortraitInfo>();
		for (SmallPortraitInfo member : members) {
			if (!member.isChoosed()) {
				unSelectedList.add(member);
			}
		}
		members.clear();
		members.addAll(unSelectedList);
		memberAdapter.setDeleteMode(false);
		memberAdapter.notifyDataSetChanged();
	}

	final boolean hasSelected() {
		boolean hasSelected = false;
		for (SmallPortraitInfo member : members) {
			if (member.isChoosed()) {
				hasSelected = true;
				break;
			}
		}
		return hasSelected;
	}

	/** clear selection */
	final void clearSelection() {
		// Only resets the flags without notifying the adapter, so a caller that needs a redraw
		// must refresh the grid itself.
		for (SmallPortraitInfo member : members) {
			member.setChoosed(false);
		}
	}

	/** 显示头像选择面板 */
	final void showPortraitChooser() {
		// The list dialog is built on the first call and reused after that.
		if (portraitDialog == null) {
			portraitDialog = DialogHelper.showListDialog(getActivity(),
					getResources().getString(R.string.modify_pic),
					getResources().getStringArray(R.array.set_group_chat_portrait_array),
					new AddMemberMenuListener(this));
		}
		portraitDialog.show();
	}

	/**
	 * Builds a new dialog on each call, prefilled with the shown name and with the cursor at its
	 * end. The local variable hides the nameDialog field, and dialogNameEdit is reassigned every
	 * time before ShowKeyboardOnShowListener reads it.
	 */
	public Dialog showNameDialog() {
		Dialog nameDialog = new Dialog(getActivity(), R.style.CustomDialog);
		View view = inflater.inflate(R.layout.view_dialog_groupchat_setname,
				null, false);
		dialogNameEdit = (EditText) view
				.findViewById(R.id.dialog_groupchat_name_edittext);
		String name = nameText.getText().toString();
		dialogNameEdit.setText(name);
		dialogNameEdit.setSelection(name.length());
		TextView actionButton = (TextView) view.findViewById(R.id.dialog_action);
		TextView closeButton = (TextView) view.findViewById(R.id.dialog_close);

		nameDialog.setCancelable(true);
		nameDialog.setContentView(view);

		actionButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(new CancelClickListener(this, nameDialog));
		nameDialog.setOnDismissListener(new DialogDismissListener(this));
		nameDialog.setOnShowListener(new ShowKeyboardOnShowListener(this));
		nameDialog.show();
		return nameDialog;
	}

	/**
	 * A system portrait clears portraitPath so that only its id counts. In create mode it is only
	 * previewed; for an existing group it is sent at once as an edit.
	 */
	@Override
	public void onPortraitChosen(SysPortraitInfo sysPortraitInfo) {
		portraitChanged = true;
		sysPortraitId = sysPortraitInfo.getId();
		portraitPath = "";
		if (createMode) {
			loadPortrait(sysPortraitInfo.getUrl());
			refreshCreateButton();
		} else {
			GroupEditInfo groupEditInfo = new GroupEditInfo();
			groupEditInfo.setGroupId(groupId);
			groupEditInfo.setSysPortraitId(sysPortraitId);
			IdateApi.getInstance().editGroupChat(groupEditInfo,
					new PortraitUpdateCallback(this, fragmentContext));
		}
	}

	/**
	 * Any loaded portrait hides the empty-portrait hint.
	 */
	void loadPortrait(String portraitUrl) {
		ImageLoader.load(headView, portraitUrl);
		headHint.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled. super runs for every result except a failed crop, which
		// returns early.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The picked image is prepared and handed to the cropper, whose result comes back
			// under 4099.
			case 4096:
				handleImageChosen(data);
				break;
			case 4099:
				if (!handleImageCropped(data)) {
					return;
				}
				break;
			// People picked for the group, read from the "add_group" extra; a missing or empty
			// list does nothing.
			case 4112:
				@SuppressWarnings("unchecked")
				ArrayList<SmallPortraitInfo> portraitInfos = (ArrayList<SmallPortraitInfo>) data
						.getSerializableExtra("add_group");
				if (portraitInfos == null || portraitInfos.size() <= 0) {
					break;
				}
				if (createMode) {
					members.addAll(portraitInfos);
					removeUnselected();
					refreshCreateButton();
					// If none of them is flagged chosen, picking 3 people leaves 4 members
					// including the current user, so the title reads 3/99.
					memberTitle.setText(getString(R.string.groupchat_invite_title,
							(members.size() - MIN_MEMBER_COUNT_CREATE) + "/"
									+ (groupLimit - 1)));
				} else {
					// 拼接需要添加的成员uid字符串
					addedCount = portraitInfos.size();
					// For an existing group the picks are sent at once as an invite, with the uids
					// joined into one string; addedCount keeps how many were sent.
					long[] uidlists = new long[addedCount];
					for (int i = 0; i < addedCount; i++) {
						uidlists[i] = portraitInfos.get(i).getUid();
					}
					String uidStr = UrlUtils.joinLongs(uidlists);
					IdateApi.getInstance().inviteMembers(groupId, uidStr,
							new InvitedCountCallback(this, fragmentContext));
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes the picked image sampled against a 2000 limit, undoes its stored rotation, scales it
	 * down, saves it as temp_profile.jpg in the cache and opens the cropper on it. A failed decode
	 * or scale shows a toast and stops.
	 */
	private void handleImageChosen(Intent data) {
		if (null == data || null == data.getData()) {
			return;
		}
		Uri uri = data.getData();
		int expceptRoation = ImageUtil.getUriRotation(uri);
		Bitmap original = ImageUtil.decodeUriSampled(getActivity(), uri, 2000);
		if (original == null) {
			showToastResId(R.string.reg_tip_avatar_get_error);
			return;
		}
		if (expceptRoation > 0) {
			original = ImageUtil.rotateBitmap(original, expceptRoation);
		}
		Bitmap scaled = ImageUtil.scaleDownToLimit(original, 2000f, 250);
		if (scaled == null) {
			showToastResId(R.string.reg_tip_avatar_too_small);
			return;
		}
		tempImagePath = ImageUtil.saveToCacheDir(scaled, "temp_profile.jpg");
		if (!TextUtils.isEmpty(tempImagePath)) {
			ImageCropActivity.start(getActivity(), 4099, tempImagePath, 200);
		}
	}

	/** @return false if no usable crop result came back */
	private boolean handleImageCropped(Intent data) {
		// Needs a non-empty cropped path and a coordinate string with exactly four '&'-separated
		// parts; otherwise it shows a toast. For example, "10&20&200&200" gives x 10, y 20, w 200,
		// h 200.
		if (data == null) {
			return false;
		}
		Bundle bundle = data.getExtras();
		croppedImagePath = bundle.getString("data");
		String coord = bundle.getString("coordinate");
		String[] coords = coord.split("&");
		if (coords == null || coords.length != 4
				|| TextUtils.isEmpty(croppedImagePath)) {
			ToastUtil.showToastRes(getActivity(), R.string.pic_crop_error);
			return false;
		}

		// 图片上传成功赋值
		portraitChanged = true;
		// From here the local image is the portrait: the system id goes back to -1, and
		// portraitPath points to the uncropped temp file, with the crop values marking the region.
		sysPortraitId = -1;
		portraitPath = tempImagePath;
		cropX = coords[0];
		cropY = coords[1];
		cropW = coords[2];
		cropH = coords[3];
		// In create mode the cropped file is only previewed and nothing is uploaded until the
		// group is created.
		if (createMode) {
			headView.setImageBitmap(ImageUtil.decodeFileSafe(croppedImagePath));
			headHint.setVisibility(View.INVISIBLE);
			refreshCreateButton();
			return true;
		}

		// For an existing group, the temp file and crop values are sent as an edit while a waiting
		// dialog is shown.
		GroupEditInfo groupEditInfo = new GroupEditInfo();
		groupEditInfo.setGroupId(groupId);
		groupEditInfo.setPortrait(portraitPath);
		groupEditInfo.setX(cropX);
		groupEditInfo.setY(cropY);
		groupEditInfo.setW(cropW);
		groupEditInfo.setH(cropH);
		IdateApi.getInstance().editGroupChat(groupEditInfo,
				new PortraitUploadCallback(this, this));
		showDialog(null,
				getString(R.string.rec_upload_picture_waitting), false);
		return true;
	}

	/**
	 * Counts the current user, who is always in members in create mode.
	 */
	public static final int MIN_MEMBER_COUNT_CREATE = 1;

	/**
	 * Returns true and shows a confirm dialog only in create mode and only when something was
	 * entered: a portrait, a name, or a member besides the current user. Otherwise back goes
	 * ahead.
	 */
	@Override
	public boolean interceptBackPress() {
		boolean needConfrim = false;
		// 创建页校验作废修改
		if (createMode && (portraitChanged
				|| nameEdit.getText().length() > 0 || members.size() > 1)) {
			String text = getString(R.string.exit_confirm);
			ExitConfirmClickListener listener2 = new ExitConfirmClickListener(this);
			exitDialog = DensityUtils.createConfirmDialog(getActivity(), null, text, getString(R.string.cancel),
					getString(R.string.confirm), listener2);
			exitDialog.show();
			needConfrim = true;
		}
		return needConfrim;
	}

	/**
	 * Copies only id, name, portrait URL, do-not-disturb and level; the source's plain portrait
	 * URL goes into the 192 field.
	 */
	GroupInfo toGroupInfo(ChatGroupInfo groupInfo) {
		GroupInfo toGroup = new GroupInfo();
		toGroup.setId(groupInfo.getId());
		toGroup.setName(groupInfo.getName());
		toGroup.setPortraitUrl192(groupInfo.getPortraitUrl());
		toGroup.setDnd(groupInfo.getDnd());
		toGroup.setGroupLevel(groupInfo.getGroupLevel());
		return toGroup;
	}

	/**
	 * Posts a type-21 loopback through ProtocolManager and attaches arg as its data only when arg
	 * is non-empty.
	 */
	void sendLoopBack(String arg) {
		LoopBack loopBack = new LoopBack();
		loopBack.setType(21);
		if (!TextUtils.isEmpty(arg)) {
			loopBack.setData(arg);
		}
		ProtocolManager.getInstance().sendLoopBack(loopBack);
	}

	final void sendDefaultLoopBack() {
		sendLoopBack(null);
	}

	/**
	 * Sends the default loopback at once and runs RedirectTimerTask 600 ms later on a new Timer
	 * thread.
	 */
	final void refreshAfterDelay() {
		sendDefaultLoopBack();
		Timer timer = new Timer();
		timer.schedule(new RedirectTimerTask(this), 600L);
	}

	/**
	 * 升级成群
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpgradeGroupChatEvent(UpgradeGroupChatEvent gidMsg) {
		// Runs on the main thread when an upgrade event arrives. groupInfo must already be bound
		// by bindGroupInfo, because its level is set to 1 here before the VIP badge is shown and a
		// type-28 loopback is posted.
		upgradeContentText.setText(getString(R.string.groupchat_upgrade_sucess));
		TextView textView = (TextView) upgradeLayout
				.findViewById(R.id.tag_content);
		textView.setText(getString(R.string.groupchat_upgrade_sucess));
		textView.setVisibility(View.VISIBLE);
		groupInfo.setGroupLevel(1);
		headVipIcon.setVisibility(View.VISIBLE);// 刷新群聊个人界面的 v 标
		LoopBack loopBack = new LoopBack();
		loopBack.setType(28);
		ProtocolManager.getInstance().sendLoopBack(loopBack);
	}
}
