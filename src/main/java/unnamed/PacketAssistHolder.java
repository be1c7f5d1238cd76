/*
 * Builds and drives the red-packet assist panel. The top area holds the auto-switch toggle, the
 * scan animations, the "exploring" text and the open/close button. Below it are a "recent" header
 * with a "more" link and a list of up to three packet rows. The constructor registers this object
 * with the AssistStateManager and PacketRepository singletons. State changes arrive in
 * onStateChanged and new packets arrive in onPacketReceived, which posts an AddPacketRunnable to
 * the UI thread. Clicks are dispatched by view id in onClick. Call unregisterListeners when the
 * panel is discarded.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

import java.util.ArrayList;
import java.util.List;

public final class PacketAssistHolder extends ResourceHelper implements
		OnClickListener, PacketListener, AssistStateListener {

	/**
	 * Image shown in the empty-list state; its bitmap size drives the image size when
	 * useBitmapSize is true.
	 */
	private Drawable background;
	private boolean useBitmapSize;
	/**
	 * Packets in display order, newest first; seeded from the repository and changed by
	 * AddPacketRunnable on the UI thread.
	 */
	ArrayList packetList = new ArrayList();
	private PacketRepository packetManager;
	private RedPacketNotifier notifier;
	AssistStateManager assistManager;

	private RelativeLayout topLayout; // 抢红包总布局
	private TextView openButton;     // “开启”按钮布局
	private View switchView;         // “自动切”按钮布局

	private GlowAnimView upperAnim;
	private ScanProgressView lowerAnim;
	private TextView exploringText; // 探测中提示文字
	private View topDivider;        // topLayout中间横线
	private View sideDivider;       // topLayout中间竖线

	private LinearLayout rootLayout; // 根布局
	private LinearLayout listLayout;   // "最近红包布局"
	private TextView moreText;      // "更多"文字布局
	/**
	 * Shows the guide dialog and carries the dialogShowing flag that showOpenDialog checks.
	 */
	private RedPacketDialog dialogHelper;
	/**
	 * Row views cached by index so later refreshes rebind them instead of creating new ones.
	 */
	private ArrayList packetViews = new ArrayList();

	public PacketAssistHolder(Context context, Resources resources,
			Drawable drawable, boolean useSize) {
		super(context, resources);
		background = drawable;
		useBitmapSize = useSize;
		dialogHelper = new RedPacketDialog(context, resources);
		assistManager = AssistStateManager.getInstance(this.context);
		// The singletons keep references to this holder until unregisterListeners removes them.
		assistManager.addListener(this);
		packetManager = PacketRepository.getInstance(this.context);
		packetManager.addListener(this);
		notifier = RedPacketNotifier.getInstance(this.context);
		rootLayout = new LinearLayout(this.context);
		// Ids 1, 2 and 3 select the cases in onClick; 999 anchors the button's BELOW rule.
		rootLayout.setId(4);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setOnClickListener(this);
		topLayout = new RelativeLayout(this.context);
		topLayout.setBackgroundDrawable(getDrawable(R.drawable.bg_red_packets));
		RelativeLayout animLayout = new RelativeLayout(this.context);
		upperAnim = new GlowAnimView(this.context, resources);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animLayout.addView(upperAnim, rp);
		lowerAnim = new ScanProgressView(this.context, resources);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		animLayout.addView(lowerAnim, rp);
		topLayout.addView(animLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout switchLayout = new LinearLayout(this.context);
		switchLayout.setId(1);
		int i = toPx(12);
		switchLayout.setPadding(i, i, toPx(8), i);
		RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topLp.topMargin = toPx(3);
		switchLayout.setOnClickListener(this);
		topLayout.addView(switchLayout, topLp);
		// The background uses selected-state images, and AssistSwitchView ties the selected state
		// to the stored preference.
		switchView = new AssistSwitchView(this, this.context);
		switchView.setBackgroundDrawable(createStateDrawable(
				new int[][] { { android.R.attr.state_selected }, new int[0] }, new int[] {
						R.drawable.ic_switch_on, R.drawable.ic_switch_off }));
		switchLayout.addView(switchView, new LinearLayout.LayoutParams(
				toPx(41), toPx(18)));
		TextView textView = new TextView(this.context);
		textView.setText(getString(R.string.auto_snatch_packet));
		textView.setTextColor(getColor(R.color.general_packet_c_0));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_6));
		textView.setGravity(Gravity.CENTER);
		topLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Places the label beside the switch, which is why switchLayout needs an id.
		topLp.addRule(RelativeLayout.RIGHT_OF, switchLayout.getId());
		topLp.topMargin = toPx(12);
		topLayout.addView(textView, topLp);

		topDivider = new View(this.context);
		topDivider.setBackgroundColor(getColor(R.color.general_rule_c_1));
		// Both dividers stay hidden until onStateChanged shows the active look.
		topDivider.setVisibility(View.GONE);
		topLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		topLp.addRule(RelativeLayout.CENTER_VERTICAL);
		topLayout.addView(topDivider, topLp);
		sideDivider = new View(this.context);
		sideDivider.setBackgroundColor(getColor(R.color.general_rule_c_1));
		sideDivider.setVisibility(View.GONE);
		topLp = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		topLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topLayout.addView(sideDivider, topLp);
		exploringText = new TextView(this.context);
		exploringText.setId(999);
		exploringText.setText(getString(R.string.packet_exploring));
		exploringText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_1));
		exploringText.setTextColor(getColor(R.color.general_packet_c_0));
		// Uses INVISIBLE rather than GONE so the text keeps its space, and the button anchored
		// BELOW it keeps its position when the text toggles.
		exploringText.setVisibility(View.INVISIBLE);
		topLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		topLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		topLayout.addView(exploringText, topLp);
		openButton = new TextView(this.context);
		openButton.setId(2);
		openButton.setGravity(Gravity.CENTER);
		openButton.setText(getString(R.string.open_packet_notice));
		openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_2));
		openButton.setTextColor(getColor(R.color.general_rule_c_1));
		topLp = new RelativeLayout.LayoutParams(getDimensionPixelSize(R.dimen.assist_btn_width),
				getDimensionPixelSize(R.dimen.assist_btn_height));
		topLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topLp.addRule(RelativeLayout.BELOW, exploringText.getId());
		i = toPx(16);
		topLp.topMargin = i;
		openButton.setOnClickListener(this);
		topLayout.addView(openButton, topLp);
		// The top area's height is computed from the screen width by AppUtils rather than fixed in
		// dp.
		rootLayout.addView(topLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppUtils.getScaledScreenWidth(
						this.context, 2.3300972F)));
		RelativeLayout recentLayout = new RelativeLayout(this.context);
		i = toPx(12);
		TextView recentText = new TextView(this.context);
		recentText.setText(getString(R.string.packet_record));
		recentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_6));
		recentText.setTextColor(getColor(R.color.general_rule_c_5));
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.leftMargin = i;
		recentLayout.addView(recentText, rp);
		moreText = new TextView(this.context);
		// Hidden until updatePacketList finds more stored packets than the three shown.
		moreText.setId(3);
		moreText.setVisibility(View.GONE);
		moreText.setText(getString(R.string.scan_more));
		moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(R.dimen.general_rule_f_3));
		moreText.setTextColor(getColor(R.color.general_rule_c_7));
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.rightMargin = i;
		moreText.setOnClickListener(this);
		recentLayout.addView(moreText, rp);
		View divider = new View(this.context);
		divider.setBackgroundDrawable(getDrawable(R.drawable.divider));
		rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		recentLayout.addView(divider, rp);
		rootLayout.addView(recentLayout,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						toPx(32)));
		listLayout = new LinearLayout(this.context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(listLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The list is seeded but not drawn here; rows appear only after updatePacketList is
		// called.
		List recentPackets = packetManager.getRecentPackets();
		if (recentPackets != null) {
			packetList.clear();
			packetList.addAll(recentPackets);
		}
		AppUtils.setHostContext(context);
		Logger.info("PacketAssistHolder init ");
	}

	public final View getRootView() {
		Logger.info("PacketAssistHolder getRootView " + rootLayout);
		return rootLayout;
	}

	/**
	 * 刷新红包列表
	 */
	public final void updatePacketList() {
		// The empty state is rebuilt from scratch on each call and replaces any packet rows.
		if (packetList == null || packetList.size() == 0) {
			moreText.setVisibility(View.GONE);
			LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			listLayout.removeAllViews();
			LinearLayout emptyLayout = new LinearLayout(context);
			emptyLayout.setOrientation(LinearLayout.VERTICAL);
			emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView emptyImage = new ImageView(context);
			emptyImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (useBitmapSize && background != null
					&& (background instanceof BitmapDrawable)) {
				BitmapDrawable bd = (BitmapDrawable) background;
				Bitmap bitmap = bd.getBitmap();
				// Example: a 150 by 90 pixel bitmap gives 100 by 60, which toPx then scales by
				// density to 200 by 120 at density 2.
				int imageWidth = (int) (bitmap.getWidth() / 1.5F);
				int imageHeight = (int) (bitmap.getHeight() / 1.5F);
				imageLp = new LinearLayout.LayoutParams(toPx(imageWidth), toPx(imageHeight));
			}
			emptyImage.setBackgroundDrawable(background);
			emptyLayout.addView(emptyImage, imageLp);
			TextView emptyText = new TextView(context);
			emptyText.setText(getString(R.string.has_no_packets));
			emptyText.setTextColor(getColor(R.color.general_rule_c_5));
			emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getDimensionPixelSize(R.dimen.general_rule_f_6));
			LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textLp.topMargin = toPx(2);
			textLp.bottomMargin = toPx(8);
			emptyLayout.addView(emptyText, textLp);
			View emptyDivider = new View(context);
			emptyDivider.setBackgroundDrawable(getDrawable(R.drawable.divider));
			LinearLayout.LayoutParams emptyDividerLp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			emptyLayout.addView(emptyDivider, emptyDividerLp);
			listLayout.addView(emptyLayout, emptyLp);
		} else {
			int size = packetList.size();
			// At exactly three entries the total count is fetched only while "more" is hidden.
			// Example: totalCount 7 gives size 7, then the check caps it at 3 and shows "more".
			// With totalCount 3 the link stays hidden.
			if (size == 3) {
				if (moreText.getVisibility() == View.GONE) {
					PacketStats packetStats = packetManager.getStats();
					size = packetStats.totalCount;
				}
				if (size > 3) {
					size = Math.min(size, 3);
					moreText.setVisibility(View.VISIBLE);
				}
			} else {
				moreText.setVisibility(View.GONE);
			}

			// Until three rows are cached, the list is rebuilt for size rows plus dividers.
			// Example: the first packet into an empty list creates one row.
			if (packetViews.size() < 3) {
				listLayout.removeAllViews();
				LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < size; i++) {
					RedPacketItemView item = getPacketItem(i);
					item.item = ((RedPacket) packetList.get(i));
					item.bind();
					listLayout.addView(item.root, rowLp);
					View divider = new View(context);
					divider.setBackgroundDrawable(getDrawable(R.drawable.divider));
					LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1);
					listLayout.addView(divider, dividerLp);
				}
			} else {
				// Once three row views exist, only the first three are rebound in place, which
				// relies on packetList holding at least three entries.
				for (int i = 0; i < 3; i++) {
					RedPacketItemView item = getPacketItem(i);
					item.item = ((RedPacket) packetList.get(i));
					item.bind();
				}
			}
		}
	}
	/**
	 * 获取单个红包的Item布局 or newInstance
	 */
	private RedPacketItemView getPacketItem(int index) {
		RedPacketItemView item;
		// Callers walk indexes upward from 0, so a missing index is always the next one to append.
		if (packetViews.size() > index) {
			item = (RedPacketItemView) packetViews.get(index);
		} else {
			item = new RedPacketItemView(context, resources);
			packetViews.add(item);
		}

		return item;
	}

	/**
	 * 若已提示过且对话框未在显示，则弹出提示对话框
	 */
	public final void showOpenDialog() {
		if (dialogHelper != null) {
			// This reopens the guide only after onClick has marked it shown once, and not while
			// dialogShowing is still true.
			if (assistManager.isDialogShown() && !dialogHelper.dialogShowing) {
				Dialog dialog = new Dialog(dialogHelper.context);
				NoticeDialog tipView = new NoticeDialog(dialogHelper.context,
						dialogHelper.resources);
				tipView.listener = new DismissDialogListener(dialogHelper, dialog);
				dialog.setOnDismissListener(new DialogDismissListener(dialogHelper));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						tipView.getDrawable(R.drawable.bg_dialog_body));
				dialog.setContentView(tipView.getRootView(),
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.show();
				// Set after show so repeated calls don't stack dialogs while the flag stays true.
				dialogHelper.dialogShowing = true;
			}
		}
	}

	/**
	 * 根据不同id，进入不同点击事件
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		default:
			break;

		case 1: 	// 自动切换开关
			// Taps that AppUtils.isFastClick reports within 500 ms of the last are dropped, so a
			// double tap can't toggle twice.
			if (AppUtils.isFastClick(500)) {
				return;
			}
			// Turning the stored auto-switch off goes straight through the manager, which sends
			// "AUTO_SWITCH_OPEN" and redraws the switch. Turning it on needs a dialog first.
			if (assistManager.isAutoSwitchOpen()) {
				assistManager.setAssistState(false, false);
			} else if (assistManager.isAssistEnabled()) {
				// With the assist already enabled, a lock dialog whose listener handles the result
				// asks before enabling auto-switch.
				Dialog dialog = new Dialog(dialogHelper.context);
				WeixinLockDialog dlg = new WeixinLockDialog(dialogHelper.context,
						dialogHelper.resources);
				dlg.listener = new AutoSwitchDialogListener(dialogHelper, dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						dlg.getDrawable(R.drawable.bg_dialog_body));
				dialog.setContentView(dlg.getRootView(),
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.show();
			} else {
				// With the assist disabled, the guide is shown and marked shown so later
				// showOpenDialog calls can bring it back.
				dialogHelper.show();
				assistManager.setDialogShown(true);
			}
			break;

		case 2: 	 // “开启”/“关闭”按钮
			// The button cannot start snatching while the master switch is off; it opens the guide
			// instead.
			if (!assistManager.isAssistEnabled()) {
				dialogHelper.show();
				return;
			}
			// setSnatchEnabled sends "ASSIST_STATE_REFRESH", and the button's text and colours
			// change in onStateChanged.
			if (assistManager.isSnatchEnabled()) {
				assistManager.setSnatchEnabled(false);
				notifier
						.showServiceClosedNotification(RedPacketNotifier.TYPE_PACKET_ASSIST);
			} else {
				assistManager.setSnatchEnabled(true);
				notifier.refreshRedPacket();
                AppUtils.reportOnlineState(1);
			}
			break;

		case 3: //  “更多...”
			// The target activity is named by string, so the class must exist in the host package
			// at run time.
			intent.setClassName(context, "com.priravan.market.ui.PacketListActivity");
			// NEW_TASK is required when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * AssistStateListener实现
	 */
	@Override
	public final void onStateChanged(String s) {
		// Animations and the active look run only while both the master switch and snatching are
		// on.
		boolean isNeedAnim = true;
		if ("AUTO_SWITCH_OPEN".equals(s)) {
			if (switchView != null) {
				switchView.setSelected(assistManager.isAutoSwitchOpen());
			}
		} else if ("ASSIST_STATE_REFRESH".equals(s)) {
			// The argument is ignored by AssistSwitchView, which reads the preference itself.
			switchView.setSelected(assistManager.isAutoSwitchOpen());
			if (!assistManager.isAssistEnabled()
					|| !assistManager.isSnatchEnabled()) {
				isNeedAnim = false;
			}
			if (upperAnim != null && lowerAnim != null) {
				if (isNeedAnim) {
					upperAnim.start();
					lowerAnim.startSpinning();
				} else {
					upperAnim.stop();
					lowerAnim.stopSpinning();
				}
			}
			if (isNeedAnim) {
				exploringText.setVisibility(View.VISIBLE);
				openButton.setText(getString(R.string.close_packet_notice));
				topLayout
						.setBackgroundDrawable(getDrawable(R.drawable.bg_red_packets01));
				int arr[][] = { { android.R.attr.state_pressed }, new int[0] };
				int resIds[] = { R.drawable.btn_red_packets_gary_pressed,
						R.drawable.btn_red_packets_gary_normal };
				openButton.setBackgroundDrawable(createStateDrawable(arr, resIds));
				openButton.setTextColor(getColor(R.color.general_rule_c_1));
                topDivider.setVisibility(View.VISIBLE);
                sideDivider.setVisibility(View.VISIBLE);
			} else {
				exploringText.setVisibility(View.INVISIBLE);
				openButton.setText(getString(R.string.open_packet_notice));
				topLayout
						.setBackgroundDrawable(getDrawable(R.drawable.bg_red_packets));
				int arr[][] = { { android.R.attr.state_pressed }, new int[0] };
				int resIds[] = { R.drawable.btn_red_packets_pressed,
						R.drawable.btn_red_packets_normal };
				openButton.setBackgroundDrawable(createStateDrawable(arr, resIds));
				openButton.setTextColor(getColor(R.color.general_packet_c_0));
                topDivider.setVisibility(View.GONE);
                sideDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * PacketListener实现，切到界面线程刷新列表
	 */
	@Override
	public final void onPacketReceived(RedPacket redPacket) {
		// Posting to the root view moves the list change and redraw onto the UI thread, whatever
		// thread delivered the packet.
		rootLayout.post(new AddPacketRunnable(this, redPacket));
	}

	/**
	 * Both managers are singletons, so skipping this keeps the holder and its views reachable and
	 * still receiving callbacks.
	 */
	public final void unregisterListeners() {
		if (packetManager != null) {
			packetManager.removeListener(this);
		}
		if (assistManager != null) {
			assistManager.removeListener(this);
		}
	}
}
