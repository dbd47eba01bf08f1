/*
 * Builds a popup over MainActivity that asks the user to open the system accessibility settings,
 * and shows it at once from the bottom of the screen. The constructor picks one of three layouts
 * from VariantConfig and wires its buttons. It then shows the popup and dims the activity window;
 * the dismiss listener restores full brightness. Each path that opens settings also calls
 * BoostAccessibilityService.setPendingAction(2) and posts message 7 to the main handler after 600
 * ms, while the declining paths post message 8 instead. In the checkbox layout,
 * updateIconVisibility keeps one of two animated icon views visible and running and hides and
 * stops the other.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.MainActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.services.BoostAccessibilityService;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest.VariantConfig;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：打开辅助功能指引
 *
 */
public final class AccessibilityGuidePopup extends PopupWindow {
	/**
	 * Used to launch the settings screen and to reach the window whose alpha is dimmed and later
	 * restored.
	 */
	private MainActivity activity;
	Button openAccessButton;
	private Button notOpenAccessButton;
	private View contentView;
	/**
	 * Only assigned in the checkbox layout and left null in the other two, so any code touching
	 * either icon view must run only for that layout.
	 */
	private AccessRocketAnimFast fastIconView;
	private AccessRocketAnimSlow slowIconView;
	/**
	 * Its checked state decides which texts and icon are shown and what the main button does; only
	 * assigned in the checkbox layout.
	 */
	CheckBox needOpenAccessCheck;
	TextView titleText;
	TextView descriptionText;

	@SuppressLint("InflateParams")
	public AccessibilityGuidePopup(final MainActivity activity) {
		super();
		this.activity = activity;

			// Variant "b" is tested before isGroupC, so a value of "b" always gets the two-button
			// layout whatever the group C check would return.
			if (VariantConfig.getVariantValue(activity.getApplicationContext()).equals("b") ){
				contentView = LayoutInflater.from(activity).inflate(R.layout.main_open_accessible_desc_test_b, null);

				notOpenAccessButton = contentView.findViewById(R.id.notOpenAccessButton);
				// Declining skips the settings screen and posts message 8 to the main handler
				// right away.
				notOpenAccessButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsHelper.onEvent(activity.getApplicationContext(),"TestB_Access_Click_Not_Now");
						MainActivity.getMainHandler().sendEmptyMessage(8);
						dismiss();
					}
				});

				openAccessButton = contentView.findViewById(R.id.openAccessButton);
				openAccessButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsHelper.onEvent(activity.getApplicationContext(),"TestB_Access_Click_Clean");
						// Order here: settings opens with request code 213, the service's pending
						// action is set to 2, and then message 7 is queued to run 600 ms later.
						activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 213);
						BoostAccessibilityService.setPendingAction(2);
						MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600L);
						AnalyticsHelper.onEvent(activity, "Main_openAccessibilityActivity");
						dismiss();
					}
				});
		} else if (VariantConfig.isGroupC(activity.getApplicationContext())) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.main_open_accessible_desc_test_c, null);
			needOpenAccessCheck = contentView.findViewById(R.id.isNeedOpenAccess);
			titleText = contentView.findViewById(R.id.popTitle);
			descriptionText = contentView.findViewById(R.id.popDescriptionContent);
			openAccessButton = contentView.findViewById(R.id.openAccessButton);
			fastIconView = contentView.findViewById(R.id.appIconFast);
			slowIconView = contentView.findViewById(R.id.appIconSlow);

			// Both animations start, and then updateIconVisibility(true) stops and hides the slow
			// one, so the screen matches the open-settings texts set just below.
			fastIconView.startAnim(activity.getApplicationContext());
			slowIconView.startAnim(activity.getApplicationContext());
			updateIconVisibility(true);

			titleText.setText(R.string.open_accessibility_title_test_c);
			openAccessButton.setText(R.string.charge_screen_lock_open);

			descriptionText.setText(R.string.open_accessibility_desc_test_c);

			needOpenAccessCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checked brings back the open-settings texts and the fast icon; unchecked
					// swaps in the _2 texts, the one_tap_boost label and the slow icon. The
					// resulting state is logged as isOpenAccess.
					Map<String, String> onEventMap = new HashMap<>();

					if (needOpenAccessCheck.isChecked()) {
						titleText.setText(R.string.open_accessibility_title_test_c);
						descriptionText.setText(R.string.open_accessibility_desc_test_c);
						openAccessButton.setText(R.string.charge_screen_lock_open);
						onEventMap.put("isOpenAccess", "true");
						updateIconVisibility(true);
					} else {
						titleText.setText(R.string.open_accessibility_title_test_c_2);
						descriptionText.setText(R.string.open_accessibility_desc_test_c_2);
						openAccessButton.setText(R.string.one_tap_boost);
						onEventMap.put("isOpenAccess", "false");
						updateIconVisibility(false);
					}
					AnalyticsHelper.onEventWithParams(activity.getApplication(),
							"TestC_Access_Click", onEventMap);
				}
			});

			openAccessButton = contentView.findViewById(R.id.openAccessButton);
			openAccessButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> onEventMap = new HashMap<>();
					// The action follows the checkbox at click time: unchecked acts like a decline
					// (message 8 and dismiss), while checked runs the same settings sequence as
					// the other layouts.
					if (!needOpenAccessCheck.isChecked()) {
						onEventMap.put("isOpenAccess", "false");
						MainActivity.getMainHandler().sendEmptyMessage(8);
						dismiss();
					} else {
						onEventMap.put("isOpenAccess", "true");
						activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 213);
						BoostAccessibilityService.setPendingAction(2);
						MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600L);
						AnalyticsHelper.onEvent(activity, "Main_openAccessibilityActivity");
						dismiss();
					}
					AnalyticsHelper.onEventWithParams(activity.getApplication(),
							"TestC_Access_Click_Button", onEventMap);
				}
			});
		} else {
			contentView = LayoutInflater.from(activity).inflate(R.layout.main_open_accessible_desc, null);

			openAccessButton = contentView.findViewById(R.id.openAccessButton);
			openAccessButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 213);
					BoostAccessibilityService.setPendingAction(2);
					MainActivity.getMainHandler().sendEmptyMessageDelayed(7, 600L);
					AnalyticsHelper.onEvent(activity, "Main_openAccessibilityActivity");
					dismiss();
				}
			});

		}
		// An outside-touchable popup with a background drawable can be closed by tapping outside
		// it; being focusable lets it receive key events such as back.
		setOutsideTouchable(true);
		setBackgroundDrawable(new PaintDrawable());
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_to_open_accessibility_anim);
		// Showing happens inside the constructor, so creating an instance displays it at once;
		// R.id.main_activity_layout must exist in the activity's current layout.
		showAtLocation((View) activity.findViewById(R.id.main_activity_layout), Gravity.BOTTOM, 0, 0);
		// 模拟Activity背后的亮度变暗
		if (activity instanceof Activity) {
			Window window = ((Activity) activity).getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Lowering the whole activity window to 0.6 alpha makes the screen behind the popup
			// look dimmed; onDismiss sets it back to 1.0.
			layoutParams.alpha = 0.6f;// 透明度
			window.setAttributes(layoutParams);
		}
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				Window window = activity.getWindow();
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.alpha = 1.0f;
				window.setAttributes(layoutParams);
			}
		});
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		if (VariantConfig.isGroupC(activity.getApplicationContext())) {
			fastIconView.stopAnim();
			slowIconView.animator.stop();
		}
	}

	/**
	 * true shows and animates the fast icon and stops and hides the slow one, while false does the
	 * reverse; both icon views must be non-null.
	 */
	final void updateIconVisibility(boolean isOppen) {
		if (isOppen) {
			fastIconView.startAnim(activity.getApplicationContext());
			slowIconView.animator.stop();
			fastIconView.setVisibility(View.VISIBLE);
			slowIconView.setVisibility(View.GONE);
		} else {
			fastIconView.stopAnim();
			slowIconView.startAnim(activity.getApplicationContext());
			fastIconView.setVisibility(View.GONE);
			slowIconView.setVisibility(View.VISIBLE);
		}
	}
}
