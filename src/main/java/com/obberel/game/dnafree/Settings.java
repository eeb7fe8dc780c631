/*
 * Settings screen whose toggle and radio buttons write the application's fields directly as they
 * are clicked. onCreate finds each control, registers this frame as its click listener and checks
 * the button matching the current value, then labels the bottom buttons Apply and Cancel. onClick
 * passes the view to the base frame first and then writes the clicked control's value. DNAGame
 * reloads preferences when this screen returns.
 */
package com.obberel.game.dnafree;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import java.util.Arrays;

public class Settings extends BaseFrame {
	private ToggleButton followSystemToggle;
	private RadioButton soundOffButton, sound25Button, sound50Button, sound75Button, sound100Button;
	private RadioButton inputClickButton, inputDragButton;
	private RadioButton numberStickButton, numberRemainButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		followSystemToggle = (ToggleButton)findViewById(R.id.tbFollowSystem);
		soundOffButton = (RadioButton)findViewById(R.id.radioSoundOff);
		sound25Button = (RadioButton)findViewById(R.id.radioSound25);
		sound50Button = (RadioButton)findViewById(R.id.radioSound50);
		sound75Button = (RadioButton)findViewById(R.id.radioSound75);
		sound100Button = (RadioButton)findViewById(R.id.radioSound100);
		inputClickButton = (RadioButton)findViewById(R.id.radioInputClick);
		inputDragButton = (RadioButton)findViewById(R.id.radioInputDrag);
		numberStickButton = (RadioButton)findViewById(R.id.radioNumberStick);
		numberRemainButton = (RadioButton)findViewById(R.id.radioNumberRemain);

		followSystemToggle.setOnClickListener(this);
		
		soundOffButton.setOnClickListener(this);
		sound25Button.setOnClickListener(this);
		sound50Button.setOnClickListener(this);
		sound75Button.setOnClickListener(this);
		sound100Button.setOnClickListener(this);
		
		inputClickButton.setOnClickListener(this);
		inputDragButton.setOnClickListener(this);
		
		numberStickButton.setOnClickListener(this);
		numberRemainButton.setOnClickListener(this);

		// Exactly one button in each group below is toggled on, chosen from the stored value.
		followSystemToggle.setChecked(application.followSystem);

		// Only exact float matches pick a lower level; any other volume, such as 0.6, checks the
		// 100 button.
		if (application.soundVolume==0.0f) {
			soundOffButton.toggle();
		}
		else if (application.soundVolume==0.25f) {
			sound25Button.toggle();
		}
		else if (application.soundVolume==0.5f) {
			sound50Button.toggle();
		}
		else if (application.soundVolume==0.75f) {
			sound75Button.toggle();
		}
		else {
			sound100Button.toggle();
		}
		
		// inputMethod true means drag input, and false means click input.
		if (application.inputMethod) {
			inputDragButton.toggle();
		}
		else {
			inputClickButton.toggle();
		}
		
		// showNumber true checks the stick option, and false checks the remain option.
		if (application.showNumber) {
			numberStickButton.toggle();
		}
		else {
			numberRemainButton.toggle();
		}

		btnLeft.setText(R.string.buttonApply);
		btnRight.setText(R.string.buttonCancel);
	}
	
	@Override
	public void onClick(View view) {
		// The base frame sees every click first; ids not listed below change nothing here.
		super.onClick(view);
		
		switch (view.getId()) {
		case R.id.tbFollowSystem:
			// Flips the stored flag on each click; onCreate set the toggle from the same flag, so
			// both change together.
			application.followSystem = !application.followSystem;
			break;
		case R.id.radioSoundOff:
		case R.id.radioSound25:
		case R.id.radioSound50:
		case R.id.radioSound75:
		case R.id.radioSound100:
			// The button's place after Off gives the step. For example, radioSound75 is three
			// places after Off, giving 3*0.25 = 0.75.
			application.soundVolume = Arrays.asList(soundOffButton, sound25Button, sound50Button, sound75Button, sound100Button).indexOf(view)*0.25f;
			break;
		case R.id.radioInputClick:
			application.inputMethod = false;
			break;
		case R.id.radioInputDrag:
			application.inputMethod = true;
			break;
		case R.id.radioNumberStick:
			application.showNumber = true;
			break;
		case R.id.radioNumberRemain:
			application.showNumber = false;
			break;
		}
	}
}
