/*
 * Base activity for the game's full-screen screens: it picks one of three banner-ad providers from
 * the device locale and builds a RelativeLayout from an inflated content layout, an optional
 * centered frame and the ad view. It then drives that ad view through the activity lifecycle.
 * Subclasses can change layoutResId and showDefaultLayout before calling onCreate to skip the
 * frame and the stock button bar, and then call setupAds, setContentView and showAds themselves.
 * The protected layout and layoutParams fields are shared working state: setupAds and createButton
 * each overwrite layoutParams and add a view with it straight away. adType is set once in onCreate
 * and decides which ad field the lifecycle and ad methods touch.
 */
package com.obberel.game.dnafree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.daum.adam.publisher.AdView.AnimationType;

// 広告を表示しているレイアウト基準クラス
public class BaseFrame extends Activity implements OnClickListener {
	/**
	 * Application object, cast in onCreate; it holds the preferences, scale metrics and drawable
	 * loading that every screen reads.
	 */
	protected ApplicationDefine application;

	/**
	 * Only the view matching adType is created by setupAds; the other ad fields stay null.
	 */
	protected AdView adView = null;
	protected net.daum.adam.publisher.AdView adamView = null;
	protected AdRequest adRequest = null;
	protected com.socdm.d.adgeneration.ADG adgView = null;

	// 広告の種類 (1: AdAm, 2: Google, 3: ADG)
	protected int adType;
	/**
	 * Root view passed to setContentView; subclasses add their own views to it.
	 */
	protected RelativeLayout layout;
	/**
	 * Scratch params reused by onCreate, setupAds and createButton; each use replaces the object
	 * before adding a view, so a value kept here goes stale after the next call.
	 */
	protected RelativeLayout.LayoutParams layoutParams;

	/**
	 * Layout inflated into the centered frame, read from extra "ks_resource_frame"; it is used
	 * only when layoutResId is base_frame.
	 */
	protected int frameResource;
	/**
	 * Selects the bottom button set in onCreate; 0 or any unlisted value leaves the buttons as
	 * inflated, with no click listener.
	 */
	protected int buttonType = 0;
	/**
	 * Asset name for the frame background, from extra "ks_background"; it is applied only when the
	 * application reports largeMemory.
	 */
	protected String background;
	/**
	 * Subclasses may change this before super.onCreate; any other layout skips the centered frame
	 * and moves the ad to the bottom.
	 */
	protected int layoutResId = R.layout.base_frame;

	protected Button btnLeft, btnRight, btnCenter;
	protected TextView textCenter, textBottom;
	/**
	 * When false, onCreate neither sets the content view nor wires buttons and ads, so the
	 * subclass must do so.
	 */
	protected boolean showDefaultLayout = true;

	protected boolean active = false;
	protected Toast toast = null;
	final Handler handler = new ProgressHandler(this);

	public static void prepare() {}

	public static void release() {}

	// Called by ProgressHandler when the loading sequence ends; screens that load override them.
	protected void innerLoadedSuccess() {}

	protected void innerLoadedFailure() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, because window features cannot be requested after
		// that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		application = (ApplicationDefine) this.getApplicationContext();

		// 国によって広告の種類を選ぶ
		final String country = this.getResources().getConfiguration().locale.getCountry();
		// Example: country "JP" gives isJapan true, so adType becomes 3 below.
		boolean isJapan = (country.equals("JP") | country.equals("jp"));

		// Example: "KR" selects 1 (AdAm), while any other code such as "US" falls through to 2
		// (Google).
		if (country.equals("KO") | country.equals("ko") | country.equals("KR") | country.equals("kr"))
			adType = 1;
		else if (isJapan)
			adType = 3;
		else
			adType = 2;

		// On API levels below 7 the Google ads are used whatever the locale.
		if (Build.VERSION.SDK_INT < 7) adType = 2;

		application.loadPreferences();
		// Reset first so that a launch without extras leaves no background.
		background = null;

		Bundle extras = getIntent().getExtras();

		// All three values come from the launching intent; without extras they keep their
		// defaults.
		if (extras != null) {
			frameResource = extras.getInt("ks_resource_frame");
			buttonType = extras.getInt("ks_type_button");
			background = extras.getString("ks_background");
		}

		layout = new RelativeLayout(this);

		LayoutInflater inflater = this.getLayoutInflater();
		final View layoutView = inflater.inflate(layoutResId, null);
		layout.addView(layoutView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		layout.setId(1);

		// The frame is as wide as logicalWidth × scaleFactor and as tall as metricsHeight less
		// (110 × scaleFactor + 1); e.g. scale 2 and height 1280 give 1280 − 221 = 1059 px.
		if (layoutResId == R.layout.base_frame) {
			final View frameView = inflater.inflate(frameResource, null);
			if(background != null && application.largeMemory) {
				frameView.setBackgroundDrawable(application.loadDrawable(background));
			}
		
			layoutParams = new RelativeLayout.LayoutParams(
				(int)(application.logicalWidth * application.scaleFactor), (int)(application.metricsHeight - (110f * application.scaleFactor + 1f)));
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			layout.addView(frameView, layoutParams);
		}

		if (showDefaultLayout) {
			// The ad view is added before setContentView, so it is already part of the root when
			// the screen appears.
			setupAds();
			setContentView(layout);
			
			// These ids are dereferenced without checks, so every layout used with
			// showDefaultLayout must contain all of them.
			btnLeft = (Button) findViewById(R.id.buttonLeft);
			btnRight = (Button) findViewById(R.id.buttonRight);
			btnCenter = (Button) findViewById(R.id.buttonCenter);
			textCenter = (TextView) findViewById(R.id.textCenter);
			textBottom = (TextView) findViewById(R.id.textBottom);

			btnLeft.setTextColor(Color.DKGRAY);
			btnRight.setTextColor(Color.DKGRAY);
			btnCenter.setTextColor(Color.DKGRAY);

			switch(buttonType) {
				default:
					break;
				case 1: // 戻るボタンのみ
					btnLeft.setVisibility(View.INVISIBLE);
					btnRight.setVisibility(View.INVISIBLE);
					btnCenter.setOnClickListener(this);
					btnCenter.setText(R.string.buttonReturn);
					break;
				case 2: // 適用・キャンセル
					btnLeft.setOnClickListener(this);
					btnRight.setOnClickListener(this);
					btnCenter.setVisibility(View.INVISIBLE);
					btnLeft.setText(R.string.buttonApply);
					btnRight.setText(R.string.buttonCancel);
					break;
				case 3: // アップロード・戻る
					btnLeft.setOnClickListener(this);
					btnRight.setOnClickListener(this);
					btnCenter.setVisibility(View.INVISIBLE);
					btnLeft.setText(R.string.buttonUpload);
					btnRight.setText(R.string.buttonReturn);
					break;
				case 4: // 右の戻るボタンのみ
					btnLeft.setVisibility(View.INVISIBLE);
					btnRight.setOnClickListener(this);
					btnCenter.setVisibility(View.INVISIBLE);
					btnRight.setText(R.string.buttonReturn);
					break;
			}
			// Must follow setupAds, because showAds does nothing while the chosen ad view is null.
			showAds();
		}
	}

	// スタート画面へ戻る
	@Override
	public void onClick(View view) {
		// Left (Apply or Upload) saves preferences and then falls through to finish; right and
		// center close without saving.
		switch(view.getId()) {
			case R.id.buttonLeft:
				application.savePreferences();
			case R.id.buttonRight:
			case R.id.buttonCenter:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		ApplicationDefine.createMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		ApplicationDefine.hideMenu(menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// Releases only the chosen provider's view and nulls it, so later showAds or pause calls
		// skip it.
		if(adType == 1) {
			if(adamView != null) {
				adamView.destroy();
				adamView = null;
			}
		} else if(adType == 3) {
			if(adgView != null) {
				adgView.stop();
				adgView = null;
			}
		} else if(adType == 2) {
			if(adView != null) {
				adView.destroy();
				adView = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// ADG is stopped here and restarted in onResume, while AdAm and Google use pause and
		// resume.
		if(adType == 1) {
			if(adamView != null) adamView.pause();
		} else if(adType == 3) {
			if(adgView != null) adgView.stop();
		} else if(adType == 2) {
			if(adView != null) adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Preferences are reloaded on every return, so settings changed in another activity take
		// effect.
		application.loadPreferences();

		if(adType == 1) {
			if(adamView != null) adamView.resume();
		} else if(adType == 3) {
			if(adgView != null) adgView.start();
		} else if(adType == 2) {
			if(adView != null) adView.resume();
		}
	
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// True only in normal ringer mode; silent and vibrate both give false.
		application.ringerNormal = (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
	}

	public final void setupAds() {
		if (adType != 0) {
			// 48 dp converted to pixels, e.g. 96 px at density 2.0; Google banners use
			// WRAP_CONTENT instead.
			int adHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, getResources().getDisplayMetrics());

			adHeight = (adType == 2) ? LayoutParams.WRAP_CONTENT : adHeight;
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, adHeight);
			// Ads sit at the top with the default frame layout and at the bottom with any other
			// layout.
			layoutParams.addRule(layoutResId == R.layout.base_frame ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM, 1);

			if(adType == 1) {
				adamView = new net.daum.adam.publisher.AdView(this);
				if(adamView != null) {
					adamView.setOnAdClickedListener(new AdClickedListener(this));
					adamView.setOnAdFailedListener(new AdFailedListener(this));
					adamView.setOnAdLoadedListener(new AdLoadedListener(this));
					adamView.setOnAdWillLoadListener(new AdWillLoadListener(this));
					adamView.setOnAdClosedListener(new AdClosedListener(this));
					layout.addView(adamView, layoutParams);

					adamView.setClientId("YOUR_ADAM_CLIENT_ID");
					adamView.setRequestInterval(12);
					adamView.setAnimationType(AnimationType.FLIP_HORIZONTAL);
					adamView.setVisibility(View.VISIBLE);
				}
			} else if(adType == 3) {
				adgView = new com.socdm.d.adgeneration.ADG(this);
				if(adgView != null) {
					adgView.setLocationId("YOUR_ADG_LOCATION_ID");
					adgView.setAdListener(new AdgListenerAdapter(this));
					adgView.setAdFrameSize(com.socdm.d.adgeneration.ADG.AdFrameSize.SP);
					layout.addView(adgView, layoutParams);
				}
			} else if(adType == 2) {
				adView = new AdView(this);
				adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
				adView.setAdSize(AdSize.BANNER);
				
				// Stored in a field because showAds loads the ad later with it; the emulator is
				// registered as a test device.
				adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
				if(adView != null)
					layout.addView(adView, layoutParams);
			}
		}
	}

	/**
	 * Starts display per provider: AdAm is made visible, ADG is started, and Google loads the
	 * request built in setupAds.
	 */
	public final void showAds() {
		if(adType == 1) {
			if(adamView != null) adamView.setVisibility(View.VISIBLE);
		} else if(adType == 3) {
			if(adgView != null) adgView.start();
		} else if(adType == 2) {
			if(adView != null) adView.loadAd(adRequest);
		}
	}

	public final void refreshResources() {
		// With loadedCount 0, pendingText is replaced by downloadText(lastText); otherwise
		// stringList is replaced by fetchStringArray(lastText).
		if(application.loadedCount == 0) {
			application.pendingText = null;
			application.pendingText = ApplicationDefine.downloadText(application.lastText);
		} else {
			application.stringList = null;
			application.stringList = application.fetchStringArray(application.lastText);
		}
	}

	public final BaseButton createButton(Context context, int buttonId, int resourceId, int position, int offsetY) {
		BaseButton button;
		button = new BaseButton(context);
		button.setId(buttonId);

		final String deviceName = Build.MODEL;
		// Example: scale 1.5 gives 1.5 × 12 + 1 = 19; scale 2.5 gives 26; scale 1.0 or lower gives
		// 16; 3.0 or more gives 24.
		float buttonTextSize = (application.scaleFactor <= 1.0f) ? 16f :
									(application.scaleFactor < 2.2f) ? ((application.scaleFactor * 12f) + 1f) :
									(application.scaleFactor < 3.0f) ? ((application.scaleFactor * 12f) - 4f) : 24f;
		// These two model names get text 5 units smaller.
		if(deviceName.equals("IS03") || deviceName.equals("sdk")) {
			buttonTextSize = buttonTextSize - 5f;
		}
		
		Paint buttonPaint = new Paint();
		// Measured with a new Paint at its default size rather than the button's, so the 70-pixel
		// test ignores the chosen size; wider text shrinks by 2 × scale, e.g. 3 at scale 1.5.
		float textWidth = buttonPaint.measureText(getString(resourceId));
		button.setTextColor(Color.DKGRAY);
		if (textWidth > 70f) {
			buttonTextSize = buttonTextSize - (application.scaleFactor * 2.0f);
		}

		button.setTextSize(buttonTextSize);
		button.setText(resourceId);

		int buttonWidth, leftMargin;

		// 配置位置ごとの幅と中央からの横位置
		switch(position) {
			case 0:
				buttonWidth = 180;
				leftMargin = -90;
				break;
			case 1:
				if (application.startMode == 1) {
					buttonWidth = 125;
					leftMargin = -130;
				} else {
					buttonWidth = 185;
					leftMargin = -190;
				}
				break;
			case 2:
				if (application.startMode == 1)
					buttonWidth = 125;
				else
					buttonWidth = 185;

				leftMargin = 5;
				break;
			case 3:
				buttonWidth = 120;
				leftMargin = -60;
				break;
			case 4:
				buttonWidth = 120;
				leftMargin = -190;
				break;
			case 5:
				buttonWidth = 120;
				leftMargin = 70;
				break;
			case 6:
				buttonWidth = 95;
				leftMargin = -205;
				break;
			case 7:
				buttonWidth = 95;
				leftMargin = -100;
				break;
			case 8:
				buttonWidth = 95;
				leftMargin = 5;
				break;
			default:
				buttonWidth = 95;
				leftMargin = 110;
				break;
		}

		int topOffset;
		
		// Example: scale 0.75 gives −20; scale 2 with startMode 1 gives 30; scale exactly 1 or
		// other modes give −10.
		if(application.scaleFactor < 1f) {
			topOffset = -20;
		} else if(application.scaleFactor != 1f && application.startMode == 1) {
			topOffset = (int)(application.scaleFactor * 15f);
		} else {
			topOffset = -10;
		}

		layoutParams = new RelativeLayout.LayoutParams(
				(int)(buttonWidth * application.scaleFactor), (int)(50f * application.scaleFactor));
		// Example: displayWidth 720, scale 2, position 0: left = 360 − 180 = 180 with width 360,
		// so the button is centered.
		layoutParams.setMargins(
				(int)((application.displayWidth / 2) + (leftMargin * application.scaleFactor)),
				(int)((application.displayHeight / 2) + (offsetY * application.scaleFactor) + topOffset), 0, 0);

		// The context must implement OnClickListener, or this cast throws ClassCastException.
		button.setOnClickListener((OnClickListener) context);
		layout.addView(button, layoutParams);
		return button;
	}
}
